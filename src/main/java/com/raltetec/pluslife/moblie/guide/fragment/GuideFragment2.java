/*
 * Second guide page: inflates fragment_gui_2 on the first onCreateView call, caches it in
 * homePageView, and hands back that cached view each later time.
 */
package com.raltetec.pluslife.moblie.guide.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetec.pluslife.R;

@SuppressLint("ValidFragment")
public class GuideFragment2 extends Fragment {
	private int w = 0;
	private ImageView ivGuide;
	private View homePageView;

	public GuideFragment2(int w) {
		this.w = w;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_gui_2, container, false);
			initView();
		}
		// A reused view can still have the parent from a previous pass. Removing it first avoids
		// the error Android raises when a child with a parent is added again.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	private void initView() {
	}

}
