/*
 * Swaps in a landscape layout for the inherited crop screen.
 */
package com.yalantis.ucrop;

public class UCropLandScapeActivity extends UCropActivity {
    @Override
    protected int getContentResId() {
        return R.layout.ucrop_land_activity_photobox;
    }
}
