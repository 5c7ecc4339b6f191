/*
 * Looks up the settings screen's two switches, its radio group and its two radio buttons in the
 * given view tree and stores them in the activity's fields; unbind clears them again and may run
 * only once.
 */
package xfkj.fitpro.activity.motion;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class SportSettingsActivity_ViewBinding implements Unbinder {
  private SportSettingsActivity target;

  public SportSettingsActivity_ViewBinding(SportSettingsActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is of another class, so the layout must
   * contain all five views with these types.
   */
  public SportSettingsActivity_ViewBinding(SportSettingsActivity target, View source) {
    this.target = target;

    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'mSwitchVoice'", SwitchCompat.class);
    target.mSwitchScreen = Utils.findRequiredViewAsType(source, R.id.switch_screen, "field 'mSwitchScreen'", SwitchCompat.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", RadioGroup.class);
    target.mRadioAmap = Utils.findRequiredViewAsType(source, R.id.radio_amap, "field 'mRadioAmap'", AppCompatRadioButton.class);
    target.mRadioGmap = Utils.findRequiredViewAsType(source, R.id.radio_gmap, "field 'mRadioGmap'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    SportSettingsActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchVoice = null;
    target.mSwitchScreen = null;
    target.mButton = null;
    target.mRadioAmap = null;
    target.mRadioGmap = null;
  }
}
