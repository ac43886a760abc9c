// Stand-in for NewbieGuide's OnLayoutInflatedListener (com.app.hubert.guide), which no registry
// serves: called with a page's inflated layout before the page is shown.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
