/*
 * Shows a debug screen that lists the current account state as key/value rows and offers buttons
 * to log in, sign out, refresh user info and fetch the login configuration. On creation it builds
 * a JSON snapshot from the bridge user info, the user manager's 50uid and the SDK's stored ticket,
 * then hands it to InfoAdapter. It registers with the default EventBus so that each
 * SignInResultEvent rebuilds the snapshot and refreshes the list, and it unregisters on destroy.
 */
package com.smart.scan.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.scan.R
import com.smart.scan.account.event.SignInResultEvent
import com.lib.base.actiivty.ImmersiveActivity
import com.smart.scan.databinding.ActivityDebugAccountBinding
import com.smart.scan.databinding.LayoutFuncLineBinding
import com.smart.scan.jsbridge.BridgeDataProvider
import app.bootstrap.AppContextHolder
import com.smart.scan.os.LoginConfig
import com.union.account.UserCenterHttpHelper
import account.login.UserLogin
import service.ServiceLocator
import com.usercenter2345.library1.util.DataUtil

import com.google.gson.JsonObject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugAccountActivity : ImmersiveActivity() {

    private lateinit var mDataBinding: ActivityDebugAccountBinding
    private lateinit var mInfoAdapter: InfoAdapter

    companion object {
        private const val TAG = "DebugAccountActivity"

        @JvmStatic
        fun launch() {
            val intent = Intent(AppContextHolder.context, DebugAccountActivity::class.java)
            // The activity is started from the application context rather than from an activity,
            // and Android requires this flag in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.context.startActivity(intent)
        }
    }

    private fun buildDebugInfo(): JsonObject {
        val data = BridgeDataProvider.getUserInfo().toJsonObject()
        // Adds a separator row between the user-info fields and the extra fields; JsonObject keys
        // are unique, so reusing a key would overwrite that row instead of adding a new one.
        data.addProperty("-----", "-----")
        data.addProperty("50uid", ServiceLocator.getUserManager().get50Uid())
        // Read from the SDK's shared preferences under the key ticketV4.
        data.addProperty("ticketInSDK", DataUtil.getSharePreData(AppContextHolder.context, "ticketV4"))
        return data
    }

    private fun onFirstButtonClick(target: View) {
        ServiceLocator.getAccountService().login()
    }

    private fun onSecondButtonClick(target: View) {
        ServiceLocator.getAccountService().signOut()
    }

    private fun onThirdButtonClick(target: View) {
        UserLogin.refreshUserInfo()
    }

    private fun onFetchConfigClick(self: DebugAccountActivity, target: View) {
        // The result goes to LoginConfig.fetchCallback and not to this screen, so the list is not
        // refreshed here.
        UserCenterHttpHelper.fetchLoginConfig(self.applicationContext, LoginConfig.fetchCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug_account)
        // Pairs with the unregister in onDestroy; without that call, EventBus would keep
        // referencing the destroyed activity.
        EventBus.getDefault().register(this)
        mDataBinding.rvInfo.layoutManager = LinearLayoutManager(this)
        mInfoAdapter = InfoAdapter(this, buildDebugInfo())
        mDataBinding.rvInfo.adapter = mInfoAdapter
        mDataBinding.btnLogin.setOnClickListener(this::onFirstButtonClick)
        mDataBinding.btnLogout.setOnClickListener(this::onSecondButtonClick)
        // The logoff button only refreshes user info through UserLogin and makes no
        // account-service call.
        mDataBinding.btnLogoff.setOnClickListener(this::onThirdButtonClick)
        mDataBinding.btnRefreshConfig.setOnClickListener { target -> onFetchConfigClick(this@DebugAccountActivity, target) }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly; the event itself is
     * ignored and may be null, because the snapshot is rebuilt from its sources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSignInEvent(data: SignInResultEvent?) {
        Log.d(TAG, "onReceiveSignInEvent: ")
        mInfoAdapter.refresh(buildDebugInfo())
    }

    /**
     * Keeps the JsonObject's keys in items and looks up each value in datas by key at bind time,
     * so the two must be replaced together, as refresh does.
     */
    class InfoAdapter(private val context: Context, private var datas: JsonObject) : RecyclerView.Adapter<InfoAdapter.ViewHolder>() {
        private val items = mutableListOf<String>()

        init {
            items.addAll(datas.keySet())
        }

        override fun onBindViewHolder(holder: ViewHolder, index: Int) {
            val key = items[index]
            val value = datas.get(key)
            // Uses the JsonElement's string form, so string values show in quotes, and a key
            // missing from datas shows as null.
            holder.binding.tvTitle.text = key + ": " + value
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val dataBinding: LayoutFuncLineBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_func_line, parent, false)
            return ViewHolder(dataBinding)
        }

        fun refresh(jo: JsonObject) {
            this.datas = jo
            items.clear()
            items.addAll(datas.keySet())
            // Refreshes the whole list, because keys can be added, removed or reordered between
            // snapshots.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Counted from datas, which matches items only while both are updated together.
            return datas.size()
        }

        class ViewHolder(dataBinding: LayoutFuncLineBinding) : RecyclerView.ViewHolder(dataBinding.root) {
            var binding: LayoutFuncLineBinding

            init {
                binding = dataBinding
            }
        }
    }
}
