/*
 * Robolectric test that lays out a RecyclerView of three 40-pixel rows set up by
 * configLinearRecyclerView. It reads the bottom offset the first item decoration gives each row,
 * once without and once with the last row's divider.
 */
package com.jalvetec.laihuapublic.ext

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuapublic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain Application replaces the app's own, so none of the app's startup code runs for this
 * test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewExtTest {

    /** configLinearRecyclerView puts a divider under every row, the last one only when asked. */
    @Test
    fun linearListDividers() {
        val context = RuntimeEnvironment.getApplication()
        // dp_1 resolved at the test's display density is the divider height every offset is
        // compared with.
        val size = context.resources.getDimensionPixelSize(R.dimen.dp_1)
        for (drawLast in listOf(false, true)) {
            val list = RecyclerView(context)
            list.configLinearRecyclerView(drawLastItem = drawLast)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(100, 40)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            // A 100 by 500 pixel layout leaves room for all three 40-pixel rows and their
            // dividers, so childCount is 3 and every row has a child view.
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 100, 500)

            // Decoration index 0 is asked directly with a fresh State, so this only holds while
            // configLinearRecyclerView adds the divider as the first decoration.
            val offsets = (0 until list.childCount).map { i ->
                Rect().also { list.getItemDecorationAt(0).getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.bottom
            }
            // For three rows the expected offsets are size, size, 0 when drawLast is false and
            // three times size when it is true.
            assertEquals(listOf(size, size, if (drawLast) size else 0), offsets)
        }
    }
}
