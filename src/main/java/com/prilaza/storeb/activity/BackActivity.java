/*
 * Base activity for screens that share a title bar with a back button. onCreate sets a common
 * frame layout and inflates the subclass's layout into the content_view container at index 0; an
 * id of 0 skips this step. It then binds the views and calls the afterCreate hook.
 */
package com.prilaza.storeb.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.storeb.R;

/**
 * 基类
 */

public abstract class BackActivity extends BaseActivity {
  @BindView(R.id.tv_bar_title)
  TextView tvBarTitle;

  @BindView(R.id.btn_back)
  ImageView btnBack;

  protected ViewGroup mMainView;

  protected abstract int getContentViewId();

  @OnClick(R.id.btn_back) void back(){
    onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base);
    if (getContentViewId() != 0) {
      mMainView = (ViewGroup) getLayoutInflater().inflate(getContentViewId(), null, false);
      ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_view);
      viewGroup.addView(mMainView, 0);
    }
    // Binding must follow the insertion so views in the subclass layout can be found, and
    // afterCreate runs after binding so subclasses can use bound fields there.
    ButterKnife.bind(this);
    afterCreate(savedInstanceState);
  }

  protected void afterCreate(Bundle savedInstanceState) {

  }

  public void initializeHeader(String title) {
    tvBarTitle.setText(title);
  }

  public void setBackBtnVisible(boolean visible){
    if(visible){
      btnBack.setVisibility(View.VISIBLE);
    }else{
      btnBack.setVisibility(View.GONE);
    }
  }

}
