/*
 * Lets the user pick one of ten feedback types and returns the choice as an activity result.
 * initViews fills a LogTypeAdapter with LogEntity items built from string resources. A tap only
 * records its position in the adapter. finish, reached from the back button and system back, puts
 * the selected LogEntity under keyProblemType with RESULT_OK when a position is selected. With no
 * selection (-1) it closes without a result. The screen title comes from the view model's title
 * LiveData.
 */
package com.belrorel.dwarflab.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentProblemTypeBinding
import com.belrorel.dwarflab.entity.LogEntity
import com.belrorel.dwarflab.ui.adapter.LogTypeAdapter
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.WindowInsetsHelper
import com.gyf.immersionbar.ImmersionBar
import unnamed.R
import unnamed.BundleKeys
import unnamed.ResourceHelper

/**
 * 反馈类型
 */
class LogTypeActivity : BaseVMBActivity<LogTypeViewModel, FragmentProblemTypeBinding>(R.layout.fragment_problem_type) {

    val adapter by lazy { LogTypeAdapter() }

    //用于存放反馈类型的列表
    var entries: MutableList<LogEntity> = ArrayList()

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.title.observe(this) {
            // title holds a string resource id, which is turned into text here.
            binding.titleText.text = ResourceHelper.getString(this@LogTypeActivity, it)
        }
    }

    fun customImmersionBar(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val barConfig = ImmersionBar.with(this, false)
        barConfig.statusBarDarkFont(!WindowInsetsHelper.isNightMode(resources))
        barConfig.init()
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.settingsList.layoutManager = LinearLayoutManager(this)

        adapter.items = buildLogTypes()
        adapter.setOnItemClickListener { baseAdapter, _, position ->
            val logEntity = baseAdapter.getItem(position) as LogEntity?
            logEntity?.type
            // The selection is only stored here; it is read back when the screen finishes.
            adapter.setSelectedPosition(position)
         }
        binding.settingsList.adapter = adapter
    }

    override fun finish() {
        //返回类型数据
        if (adapter.getSelectedPosition() != -1){
            // The selected position indexes the adapter's own items, which are the list built by
            // buildLogTypes.
            val logEntity = adapter.items[adapter.getSelectedPosition()] as LogEntity
            val intent = Intent()
            intent.putExtra(BundleKeys.keyProblemType, logEntity)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Routing back into finish makes system back return the selection too.
        finish()
    }


    /**
     * Appends to entries and returns that same list object. Each type id n is paired with string
     * settings_log_(15+n), giving ids 0 to 9.
     */
    fun buildLogTypes(): MutableList<LogEntity> {
        entries.add(LogEntity(0, getString(R.string.settings_log_15)))
        entries.add(LogEntity(1, getString(R.string.settings_log_16)))
        entries.add(LogEntity(2, getString(R.string.settings_log_17)))
        entries.add(LogEntity(3, getString(R.string.settings_log_18)))
        entries.add(LogEntity(4, getString(R.string.settings_log_19)))
        entries.add(LogEntity(5, getString(R.string.settings_log_20)))
        entries.add(LogEntity(6, getString(R.string.settings_log_21)))
        entries.add(LogEntity(7, getString(R.string.settings_log_22)))
        entries.add(LogEntity(8, getString(R.string.settings_log_23)))
        entries.add(LogEntity(9, getString(R.string.settings_log_24)))
        return entries
    }

}
