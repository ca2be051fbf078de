/*
 * Abstract base binding that holds four child views (a LinearLayout, an image view, a RecyclerView
 * and a TextView) which a subclass passes in with its observable field count. Beyond storing them
 * it adds nothing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVoiceAssistantSettingsBinding extends ViewDataBinding {
	@NonNull
	public final android.widget.LinearLayout itemTopBar;
	@NonNull
	public final androidx.appcompat.widget.AppCompatImageView ivBack;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView rvSettings;
	@NonNull
	public final android.widget.TextView tvTitle;
	public FragmentVoiceAssistantSettingsBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout itemTopBar, androidx.appcompat.widget.AppCompatImageView ivBack, androidx.recyclerview.widget.RecyclerView rvSettings, android.widget.TextView tvTitle) {
		super(bindingComponent, root, localFieldCount);
		this.itemTopBar = itemTopBar;
		this.ivBack = ivBack;
		this.rvSettings = rvSettings;
		this.tvTitle = tvTitle;
	}
}
