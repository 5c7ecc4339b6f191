/*
 * Connects a DeviceFragmentNew to the views of its layout and wires their taps to its handler
 * methods through ButterKnife. The constructor finds each view by id in source, stores it in the
 * matching target field and, for tappable views, attaches a debouncing click listener that calls a
 * handler on the target. unbind undoes all of this in one pass and may run only once per binding;
 * a second call throws. Between the two calls the fragment's view fields are non-null and every
 * listener holds a reference to the target.
 */
package xfkj.fitpro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.DotTextView;

/** Binds DeviceFragmentNew's views and routes their clicks. */
public class DeviceFragmentNew_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DeviceFragmentNew target;

  /**
   * Each view* field keeps a view that got a click listener, only so unbind can remove that
   * listener again; views bound without a listener get no slot here.
   */
  private View viewTvHandLight;

  private View viewTvDisturb;

  private View viewTvAlarms;

  private View viewTvLongSit;

  private View viewCardFind;

  private View viewCardRemoteCamera;

  private View viewTvMsgPush;

  private View viewTvChangeDevice;

  private View viewBtnConnectDevice;

  private View viewTvResetDevice;

  private View viewTvUnbindDevice;

  private View viewTvSyncContracts;

  private View viewTvClockDialSettings;

  private View viewTvOther;

  private View viewTvOta;

  /**
   * source is the view tree to search. Every lookup is required: if an id is missing from the
   * layout, or the view is not of the field's type, ButterKnife throws IllegalStateException with
   * the quoted description. A layout change therefore fails here rather than as a later null in
   * the fragment.
   */
  public DeviceFragmentNew_ViewBinding(final DeviceFragmentNew target, View source) {
    this.target = target;

    View view;
    target.mImgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'mImgDevice'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mCardBind = Utils.findRequiredViewAsType(source, R.id.card_bind, "field 'mCardBind'", CardView.class);
    target.mTvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'mTvDeviceVersion'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same View object is needed three times: for the field, for the listener and for its view*
    // slot.
    view = Utils.findRequiredView(source, R.id.tv_hand_light, "field 'mTvHandLight' and method 'onMTvHandLightClicked'");
    target.mTvHandLight = Utils.castView(view, R.id.tv_hand_light, "field 'mTvHandLight'", TextView.class);
    viewTvHandLight = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset it
    // posts after the first one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the TextView that the handler's parameter expects,
        // and throws IllegalStateException naming the handler if it is not one.
        target.onMTvHandLightClicked(Utils.castParam(p0, "doClick", 0, "onMTvHandLightClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disturb, "field 'mTvDisturb' and method 'onMTvDisturbClicked'");
    target.mTvDisturb = Utils.castView(view, R.id.tv_disturb, "field 'mTvDisturb'", TextView.class);
    viewTvDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvDisturbClicked(Utils.castParam(p0, "doClick", 0, "onMTvDisturbClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarms, "field 'mTvAlarms' and method 'onMTvAlarmsClicked'");
    target.mTvAlarms = Utils.castView(view, R.id.tv_alarms, "field 'mTvAlarms'", TextView.class);
    viewTvAlarms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAlarmsClicked(Utils.castParam(p0, "doClick", 0, "onMTvAlarmsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_long_sit, "field 'mTvLongSit' and method 'onMTvLongSitClicked'");
    target.mTvLongSit = Utils.castView(view, R.id.tv_long_sit, "field 'mTvLongSit'", TextView.class);
    viewTvLongSit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLongSitClicked(Utils.castParam(p0, "doClick", 0, "onMTvLongSitClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'mTvOther' and method 'onMTvOtherClicked'");
    target.mTvOther = Utils.castView(view, R.id.tv_other, "field 'mTvOther'", TextView.class);
    viewTvOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvOtherClicked(Utils.castParam(p0, "doClick", 0, "onMTvOtherClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.card_find, "field 'mCardFind' and method 'onMCardFindClicked'");
    target.mCardFind = Utils.castView(view, R.id.card_find, "field 'mCardFind'", CardView.class);
    viewCardFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view is not passed on.
        target.onMCardFindClicked();
      }
    });
    // These three views are only looked up, for the fragment to use; they get no listener and no
    // view* slot.
    target.mCardOther = Utils.findRequiredViewAsType(source, R.id.card_other, "field 'mCardOther'", CardView.class);
    target.mLlDailyContract = Utils.findRequiredViewAsType(source, R.id.ll_daily_contract, "field 'mLlDailyContract'", LinearLayout.class);
    target.mLlClockDialSettings = Utils.findRequiredViewAsType(source, R.id.ll_clock_dial_settings, "field 'mLlClockDialSettings'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_push, "field 'mTvMsgPush' and method 'onMTvMsgPushClicked'");
    target.mTvMsgPush = Utils.castView(view, R.id.tv_msg_push, "field 'mTvMsgPush'", TextView.class);
    viewTvMsgPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvMsgPushClicked(Utils.castParam(p0, "doClick", 0, "onMTvMsgPushClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.card_remote_camera, "field 'mCardRemoteCamera' and method 'onMCardRemoteCameraClicked'");
    target.mCardRemoteCamera = Utils.castView(view, R.id.card_remote_camera, "field 'mCardRemoteCamera'", CardView.class);
    viewCardRemoteCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCardRemoteCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_device, "field 'mTvResetDevice' and method 'onMTvResetDeviceClicked'");
    target.mTvResetDevice = Utils.castView(view, R.id.tv_reset_device, "field 'mTvResetDevice'", TextView.class);
    viewTvResetDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvResetDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind_device, "field 'mTvUnbindDevice' and method 'onMTvUnbindDeviceClicked'");
    target.mTvUnbindDevice = Utils.castView(view, R.id.tv_unbind_device, "field 'mTvUnbindDevice'", TextView.class);
    viewTvUnbindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvUnbindDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ota, "field 'mTvOTA' and method 'onMTvOTAClicked'");
    // The field receives the view as a DotTextView while its handler receives it cast to TextView;
    // both casts are checked at run time.
    target.mTvOTA = Utils.castView(view, R.id.tv_ota, "field 'mTvOTA'", DotTextView.class);
    viewTvOta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvOTAClicked(Utils.castParam(p0, "doClick", 0, "onMTvOTAClicked", 0, TextView.class));
      }
    });
    // tv_change_device and btn_connect_device have no field in the fragment and share the handler
    // onMImgDeviceClicked, so a tap on either does the same thing.
    view = Utils.findRequiredView(source, R.id.tv_change_device, "method 'onMImgDeviceClicked'");
    viewTvChangeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_device, "method 'onMImgDeviceClicked'");
    viewBtnConnectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgDeviceClicked();
      }
    });
    // tv_sync_contracts and tv_clock_dial_settings are likewise bound for their clicks only.
    view = Utils.findRequiredView(source, R.id.tv_sync_contracts, "method 'onMTvSyncContractsClicked'");
    viewTvSyncContracts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSyncContractsClicked(Utils.castParam(p0, "doClick", 0, "onMTvSyncContractsClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_dial_settings, "method 'onMTvClockDialSettingsClicked'");
    viewTvClockDialSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvClockDialSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragmentNew target = this.target;
    // A repeated call fails on this check, because target is cleared before any other step,
    // instead of running on half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the old view tree after
    // unbinding.
    target.mImgDevice = null;
    target.mTvStatus = null;
    target.mCardBind = null;
    target.mTvDeviceVersion = null;
    target.mTvHandLight = null;
    target.mTvDisturb = null;
    target.mTvAlarms = null;
    target.mTvLongSit = null;
    target.mTvOther = null;
    target.mCardFind = null;
    target.mCardOther = null;
    target.mLlDailyContract = null;
    target.mLlClockDialSettings = null;
    target.mTvMsgPush = null;
    target.mCardRemoteCamera = null;
    target.mTvResetDevice = null;
    target.mTvUnbindDevice = null;
    target.mTvOTA = null;

    // Each listener captured target, so it is removed from its view before the slot is dropped;
    // otherwise a view still referenced elsewhere would keep the fragment reachable through its
    // listener.
    viewTvHandLight.setOnClickListener(null);
    viewTvHandLight = null;
    viewTvDisturb.setOnClickListener(null);
    viewTvDisturb = null;
    viewTvAlarms.setOnClickListener(null);
    viewTvAlarms = null;
    viewTvLongSit.setOnClickListener(null);
    viewTvLongSit = null;
    viewCardFind.setOnClickListener(null);
    viewCardFind = null;
    viewCardRemoteCamera.setOnClickListener(null);
    viewCardRemoteCamera = null;
    viewTvMsgPush.setOnClickListener(null);
    viewTvMsgPush = null;
    viewTvChangeDevice.setOnClickListener(null);
    viewTvChangeDevice = null;
    viewBtnConnectDevice.setOnClickListener(null);
    viewBtnConnectDevice = null;
    viewTvResetDevice.setOnClickListener(null);
    viewTvResetDevice = null;
    viewTvUnbindDevice.setOnClickListener(null);
    viewTvUnbindDevice = null;
    viewTvSyncContracts.setOnClickListener(null);
    viewTvSyncContracts = null;
    viewTvClockDialSettings.setOnClickListener(null);
    viewTvClockDialSettings = null;
    // The order of these pairs does not matter, since each view's listener is removed on its own.
    viewTvOther.setOnClickListener(null);
    viewTvOther = null;
    viewTvOta.setOnClickListener(null);
    viewTvOta = null;
  }
}
