/*
 * Abstract base binding that stores the layout's StandardVideoView; a subclass passes in that view
 * and the number of observable fields it tracks.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVideoBinding extends ViewDataBinding {
	@NonNull
	public final com.belrorel.dwarflab.ui.widget.video.StandardVideoView videoPlayer;
	public FragmentVideoBinding(Object bindingComponent, View root, int localFieldCount, com.belrorel.dwarflab.ui.widget.video.StandardVideoView videoPlayer) {
		super(bindingComponent, root, localFieldCount);
		this.videoPlayer = videoPlayer;
	}
}
