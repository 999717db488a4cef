/*
 * Sets up the account center screen and wires its cancel entry. A tap that passes ClickGuard calls
 * ServiceLocator's gotoAccountCancel and then closes this activity.
 */
package com.smart.scan.homepage.user.ui.activity

import android.os.Bundle
import com.lib.base.actiivty.ImmersiveActivity
import com.smart.scan.R
import service.ServiceLocator
import util.ClickGuard
import util.StatusBarUtil

class AccountCenterActivity : ImmersiveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This flag is set before super.onCreate because the base onCreate runs between the two.
        // applyImmersive is then called by this class itself, after the base setup.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setStatusBarDarkText(this, false)
        setContentView(R.layout.activity_account_center)
        bindCancelClick()
    }

    private fun bindCancelClick() {
        findView(R.id.tv_account_cancel).setOnClickListener {
            // Ignore repeated taps in quick succession
            if (!ClickGuard.isFastClick()) {
                ServiceLocator.getInstance().gotoAccountCancel()
                finish()
            }
        }
    }
}
