/*
 * Connects LoginActivity's fields to views by id and routes clicks. bind looks up each required
 * view in source and casts it into the matching target field, and for four of them installs a
 * debouncing listener that calls target.onClick. unbind nulls the same nine fields.
 */
package com.raltetec.pluslife.moblie.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltetec.pluslife.R;

// ButterKnife-generated binder: looks up the views and wires the click listeners
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception carrying its description string when the id
   * is absent from source, so every id here must exist in the bound layout; castView then converts
   * the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone_number, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_input_phone_number, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_verify_code_or_pwd, "field 'etVerifyCodeOrpwd'");
    target.etVerifyCodeOrpwd = finder.castView(view, R.id.et_verify_code_or_pwd, "field 'etVerifyCodeOrpwd'");
    view = finder.findRequiredView(source, R.id.ll_verification_code, "field 'llVerificationCode'");
    target.llVerificationCode = finder.castView(view, R.id.ll_verification_code, "field 'llVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_login_mode, "field 'tvLoginMode' and method 'onClick'");
    target.tvLoginMode = finder.castView(view, R.id.tv_login_mode, "field 'tvLoginMode'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown'");
    target.ivDropDown = finder.castView(view, R.id.iv_drop_down, "field 'ivDropDown'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onClick'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    // The four clickable views share target.onClick, which dispatches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_voice_code, like ivDropDown above, is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_voice_code, "field 'tv_voice_code'");
    target.tv_voice_code = finder.castView(view, R.id.tv_voice_code, "field 'tv_voice_code'");
    view = finder.findRequiredView(source, R.id.tvVoiceCode, "field 'tvVoiceCode' and method 'onClick'");
    target.tvVoiceCode = finder.castView(view, R.id.tvVoiceCode, "field 'tvVoiceCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached from LoginActivity.onDestroy through ButterKnife.unbind; clearing each field keeps the
   * target from holding views after its layout is released.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etVerifyCodeOrpwd = null;
    target.llVerificationCode = null;
    target.tvLoginMode = null;
    target.ivDropDown = null;
    target.tvGetVerificationCode = null;
    target.tv_voice_code = null;
    target.tvVoiceCode = null;
    target.btnLogin = null;
  }
}
