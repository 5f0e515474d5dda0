/*
 * First guide page: inflates fragment_gui_1 once, keeps the view in homePageView, and returns that
 * same view on every later onCreateView call.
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
public class GuideFragment1 extends Fragment {
	private int w = 0;
	private ImageView ivGuide;
	private View homePageView;

	public GuideFragment1(int w) {
		this.w = w;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_gui_1, container, false);
			initView();
		}
		// The cached view may still be attached to an earlier container. Detaching it stops
		// Android from throwing when the view is added to the new one.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	private void initView() {
	}

}
