/*
 * Sets the setup order that every screen follows and gives screens a short toast shown in the
 * middle of the window.
 */
package com.prilaza.storeb.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 基类: onCreate runs initVariables, initViews and loadData, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All three steps run after super.onCreate. initViews may rely on fields set by initVariables,
    // and loadData may rely on both.
    initVariables();
    initViews(savedInstanceState);
    loadData();
  }

  protected abstract void initVariables();

  protected abstract void initViews(Bundle savedInstanceState);

  protected abstract void loadData();

  public void showCenterToast(String msg) {
    Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
    // Offsets of 0,0 keep the toast exactly centred instead of at its default position.
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  public void showCenterToast(@StringRes int resId) {
    // Resolves the resource to text first, then uses the same centred toast.
    showCenterToast(getString(resId));
  }
}
