// Stand-in for the app's customised uCrop (com.yalantis.ucrop), which no registry serves (the
// served uCrop lacks the fork's members): the crop screen. It loads the input Uri, lets the user
// set the frame, and on "sure" writes the cropped picture (at most the max result size) to the
// output Uri and returns it with its size and the outer bundle's extras.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    /** The longest side a picture is decoded at. */
    private static final int MAX_DECODE_SIZE = 2048;

    protected ImageView mImgBack;
    protected ImageView mImgSure;
    private CropImageView mCropView;
    private Bundle mExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResId());
        mExtras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        getWindow().setStatusBarColor(mExtras.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, Color.BLACK));
        RelativeLayout photoBox = findViewById(R.id.ucrop_photobox);
        photoBox.setBackgroundColor(Color.BLACK);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(this);
        bar.setId(View.generateViewId());
        bar.setBackgroundColor(mExtras.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, Color.BLACK));
        mImgBack = addBarButton(bar, android.R.drawable.ic_menu_close_clear_cancel);
        mImgBack.setOnClickListener(v -> onBackPressed());
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        if (mExtras.getBoolean(UCrop.Options.EXTRA_SHOW_OVER_ROTATE, false)) {
            addBarButton(bar, android.R.drawable.ic_menu_rotate).setOnClickListener(v -> mCropView.rotate());
        }
        mImgSure = addBarButton(bar, android.R.drawable.ic_menu_save);
        mImgSure.setOnClickListener(v -> cropAndSaveImage());
        RelativeLayout.LayoutParams barLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        barLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        photoBox.addView(bar, barLp);

        float aspectX = mExtras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float aspectY = mExtras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        mCropView = new CropImageView(this, aspectX > 0 && aspectY > 0 ? aspectX / aspectY : 0f,
                mExtras.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false),
                mExtras.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true),
                mExtras.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true),
                mExtras.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP, false),
                mExtras.getBoolean(UCrop.Options.EXTRA_SHOW_OVERLAY, true),
                mExtras.getBoolean(UCrop.Options.EXTRA_SHOW_CROP, true));
        RelativeLayout.LayoutParams cropLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cropLp.addRule(RelativeLayout.BELOW, bar.getId());
        photoBox.addView(mCropView, cropLp);

        Bitmap bitmap = loadBitmap((Uri) mExtras.getParcelable(UCrop.EXTRA_INPUT_URI));
        // Here a picture that cannot be loaded only ends the screen, leaving the default cancelled
        // result, whereas uCrop finishes with its error result code and the cause.
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mCropView.setImageBitmap(bitmap);
    }

    /** The layout to show; it must hold a RelativeLayout with id ucrop_photobox. */
    protected int getContentResId() {
        return R.layout.ucrop_activity_photobox;
    }

    private ImageView addBarButton(LinearLayout bar, int icon) {
        ImageView button = new ImageView(this);
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        bar.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = openInput(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = openInput(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private InputStream openInput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    private void cropAndSaveImage() {
        Bitmap cropped = mCropView.crop();
        Uri output = mExtras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (cropped == null || output == null) {
            return;
        }
        int maxWidth = mExtras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = mExtras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxWidth > 0 && maxHeight > 0 && (cropped.getWidth() > maxWidth || cropped.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / (float) cropped.getWidth(), maxHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        String path = String.valueOf(output.getPath()).toLowerCase();
        // Here the format follows the output path's ending, whereas uCrop takes it from the
        // options and uses JPEG when none is set.
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = openOutput(output)) {
            cropped.compress(format, mExtras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out);
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        Bundle outer = mExtras.getBundle(UCrop.EXTRA_OUTER_BUNDLE);
        if (outer != null) {
            result.putExtras(outer);
        }
        // Only the Uri and the size are returned here, whereas uCrop also returns the crop's
        // aspect ratio and its offsets in the picture.
        result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
        result.putExtra(UCrop.EXTRA_IMAGE_WIDTH, cropped.getWidth());
        result.putExtra(UCrop.EXTRA_IMAGE_HEIGHT, cropped.getHeight());
        setResult(RESULT_OK, result);
        finish();
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            return new FileOutputStream(file);
        }
        return getContentResolver().openOutputStream(uri);
    }
}
