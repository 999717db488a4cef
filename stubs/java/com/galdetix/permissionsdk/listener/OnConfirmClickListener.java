// Stand-in for the maker's permission SDK's OnConfirmClickListener (com.galdetix.permissionsdk, not served by any
// registry): the two buttons of an SDK dialog.
package com.galdetix.permissionsdk.listener;

import android.view.View;

public interface OnConfirmClickListener {
    void onNegativeClick(View view);

    void onPositiveClick(View view);
}
