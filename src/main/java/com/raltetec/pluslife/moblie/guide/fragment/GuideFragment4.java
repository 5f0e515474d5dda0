package com.raltetec.pluslife.moblie.guide.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.login.activity.LoginActivity;

/**
 * Last guide page: inflates fragment_gui_4 once and caches it like the other guide pages. Its
 * start button opens LoginActivity and then notifies the FinishListener registered through
 * setFinishListener.
 */
@SuppressLint("ValidFragment")
public class GuideFragment4 extends Fragment {
	private int w = 0;
	private ImageView ivGuide;
	private Button btnStart;
	private View homePageView;
	private FinishListener listener;

	public GuideFragment4(int w) {
		this.w = w;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_gui_4, container, false);
			initView();
		}
		// Detach the cached view from any earlier parent so that it can be added to the new
		// container.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	private void initView() {
		// The click handler is wired only once, because initView runs only when the view is first
		// inflated.
		btnStart = (Button) homePageView.findViewById(R.id.btnStart);
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
				// The listener must be set through setFinishListener before the button is pressed,
				// or this call throws a NullPointerException.
				listener.onFinished();
			}
		});
	}

	public void setFinishListener(FinishListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the host so that it can react once the user leaves the guide for the login
	 * screen.
	 */
	public interface FinishListener {
		void onFinished();
	}
}
