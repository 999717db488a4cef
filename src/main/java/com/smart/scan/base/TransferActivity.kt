/*
 * Relays its launch extras to MainActivity and finishes at once, so it never stays on the back
 * stack.
 */
package com.smart.scan.base

import android.content.Intent
import android.os.Bundle
import com.lib.base.actiivty.BaseActivity

import com.smart.scan.MainActivity

class TransferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val homeIntent = Intent(this, MainActivity::class.java)
        intent?.extras?.let {
            homeIntent.putExtras(it)
        }
        // Reuses an existing MainActivity via onNewIntent rather than stacking a new copy.
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(homeIntent)
        finish()
    }
}
