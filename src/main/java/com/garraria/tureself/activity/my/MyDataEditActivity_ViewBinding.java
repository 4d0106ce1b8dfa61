/*
 * Binds the profile-edit screen of a MyDataEditActivity. Its constructor finds each id under a
 * root view, casts the view to the activity field's declared widget type, and assigns it. Seven of
 * the views also get listeners that pass the tapped view to the activity's single onViewClicked.
 * The binding saves those seven views in its own fields. Unbind runs once: it nulls all twenty-two
 * activity fields, then uses the saved views to remove the listeners. Construction must follow
 * inflation of the layout, because any missing or mistyped id throws IllegalStateException.
 */
package com.garraria.tureself.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garraria.tureself.R;

public class MyDataEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Unbind's null check on this field is what turns
   * a second call into an exception.
   */
  private MyDataEditActivity target;

  /**
   * The seven saved views below exist only so unbind can still reach the views after the
   * activity's fields have been nulled.
   */
  private View rlBackView;

  private View tvSaveView;

  private View rlSexView;

  private View rlBirthdayView;

  private View rlZhiyeView;

  private View rlHomeView;

  private View rlBaioqianView;

  /**
   * Takes the decor view as the root, so the whole window is searched. The content view must
   * already be set when this runs.
   */
  @UiThread
  public MyDataEditActivity_ViewBinding(MyDataEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in declaration order and stop at the first failure. Views bound before that point
   * keep their fields and listeners, and there is no returned binding to unbind them.
   */
  @UiThread
  public MyDataEditActivity_ViewBinding(final MyDataEditActivity target, View source) {
    this.target = target;

    View view;
    // For each clickable id, the found view is cast to the field's type before the listener is
    // attached. A type mismatch therefore fails before that view gets a listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    rlBackView = view;
    // The listener captures target, so it keeps the activity reachable through the view until
    // unbind removes it. All seven clickable views forward here with the tapped view, so one
    // handler serves all of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain fields are fetched and type-checked in one call. The quoted text only feeds the
    // failure message.
    target.rlPicList = Utils.findRequiredViewAsType(source, R.id.rl_pic_list, "field 'rlPicList'", RecyclerView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // Sex, birthday, zhiye, home and baioqian rows follow the same pattern as back and save: find,
    // cast, save the view, then attach a forwarding debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhiye, "field 'rlZhiye' and method 'onViewClicked'");
    target.rlZhiye = Utils.castView(view, R.id.rl_zhiye, "field 'rlZhiye'", RelativeLayout.class);
    rlZhiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baioqian, "field 'rlBaioqian' and method 'onViewClicked'");
    target.rlBaioqian = Utils.castView(view, R.id.rl_baioqian, "field 'rlBaioqian'", RelativeLayout.class);
    rlBaioqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    // Fetched with no cast, so any widget with this id is accepted. Only a missing id fails.
    target.layoutView = Utils.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvSignStatu = Utils.findRequiredViewAsType(source, R.id.tv_sign_statu, "field 'tvSignStatu'", TextView.class);
    target.tvNichengStatu = Utils.findRequiredViewAsType(source, R.id.tv_nicheng_statu, "field 'tvNichengStatu'", TextView.class);
    target.tvXuexiaoStatu = Utils.findRequiredViewAsType(source, R.id.tv_xuexiao_statu, "field 'tvXuexiaoStatu'", TextView.class);
  }

  /**
   * Order matters here. The activity fields are nulled before the listeners are removed, which is
   * why the removal goes through the binding's own saved views rather than target's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyDataEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvSave = null;
    target.rlPicList = null;
    target.etNickName = null;
    target.tv1 = null;
    target.etSign = null;
    target.etSchool = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.rlZhiye = null;
    target.rlHome = null;
    target.rlBaioqian = null;
    target.tvZhiye = null;
    target.layoutView = null;
    target.tvHome = null;
    target.tvTextNum = null;
    target.tvBiaoqian = null;
    target.tvSignStatu = null;
    target.tvNichengStatu = null;
    target.tvXuexiaoStatu = null;

    // Each removal drops the listener that holds the activity. The saved view is then nulled so
    // the binding no longer references it.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlZhiyeView.setOnClickListener(null);
    rlZhiyeView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlBaioqianView.setOnClickListener(null);
    rlBaioqianView = null;
  }
}
