/*
 * Abstract base for dialog-style content views; the constructor stores the activity and callback,
 * then builds the view through the subclass's createView, sizes it and binds data through
 * bindData. The size is a fixed dp box (265x265 by default, overridable) capped at the screen size
 * minus 48dp on each axis. setVisible shows or hides the view and, when shown, re-runs bindData
 * through refresh. Clicks on the close icon are routed to the onClose hook.
 */
package com.garmevex.sdklib.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garmevex.sdklib.comm.bean.BaseResp;
import com.garmevex.sdklib.utils.DensityUtils;
import com.garmevex.sdklib.utils.ResourceUtils;

public abstract class BaseDialogView<T extends BaseResp> implements View.OnClickListener {
  public final String tag = getClass().getSimpleName();
  protected View view; // 弹窗的视图 view
  protected boolean closed = false;
  /**
   * Stays true while the constructor's createView and bindData run and turns false afterwards, so
   * subclass code can check it to tell the first bind from a later refresh.
   */
  protected boolean initializing = true;
  // 用于 Activity context 相关操作
  private Activity activity;
  public ViewListener<T> callback;

  public BaseDialogView(Activity activity, ViewListener<T> callback) {
    this.activity = activity;
    this.callback = callback;
    // Runs from the constructor, so createView and bindData execute before any subclass field
    // initializers; they can rely only on activity and callback being set.
    initView();
  }

  private void initView() {
    view = createView();
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    int screenHeight = DensityUtils.getScreenHeight(getActivity());
    int screenWidth = DensityUtils.getScreenWidth(getActivity());

    int confirmWidth = DensityUtils.dp2px(getActivity(), getWidthDp());
    int confirmHeight = DensityUtils.dp2px(getActivity(), getHeightDp());
    // Caps each side at the screen size minus 48dp; e.g. if the screen is 600px tall, 48dp is 96px
    // and 275dp is 550px, then 504 < 550 and the height becomes 504px.
    confirmHeight = (screenHeight - DensityUtils.dp2px(getActivity(), 48) < confirmHeight
        ? (screenHeight - DensityUtils.dp2px(getActivity(), 48)) : confirmHeight);
    params.width = (screenWidth - DensityUtils.dp2px(getActivity(), 48) < confirmWidth
        ? (screenWidth - DensityUtils.dp2px(getActivity(), 48)) : confirmWidth);
    params.height = confirmHeight;

    // 设置宽高
    view.setLayoutParams(params);
    bindData();
    initializing = false;
  }

  protected int getWidthDp() {
    return 265;
  }

  protected int getHeightDp() {
    return 275;
  }


  public void setVisible(boolean visible) {
    setVisible(visible, true);
  }

  public View getView() {
    return this.view;
  }

  public Activity getActivity() {
    return activity;
  }

  // 创建 view
  protected abstract View createView();

  // 绑定数据
  protected abstract void bindData();

  // 刷新页面
  protected void refresh() {
    bindData();
  }

  @Override
  public void onClick(View view) {
    // The close icon id is looked up by resource name on every click; any other clicked id does
    // nothing here.
    if (view.getId() == ResourceUtils.getIdByName(getActivity(), "zsdk_close_iv"))
      onClose();
  }

  // 只有在 refresh 参数为 true 的时候才会触发 refresh 的操作 默认为 true
  public void setVisible(boolean visible, boolean refresh) {
    if (view != null) {
      getView().setVisibility(visible ? View.VISIBLE : View.GONE);
      if (visible && refresh)
        refresh();
    }
  }

  protected void onClose() {
  }

  public String getResString(String name) {
    // Without an activity no resource lookup is possible, so null is returned.
    if (activity == null) {
      return null;
    }
    return activity.getString(ResourceUtils.getStringByName(activity, name));
  }

}
