/*
 * Binds the online game screen's views into an OnlineGameFragment's fields and sends clicks on its
 * four answer buttons to the fragment's onClick. The constructor looks up each view by id in the
 * source view and casts it to the field's type. It also keeps the four clickable views in private
 * fields, so unbind can detach their listeners after the target's own fields are nulled. unbind
 * nulls every bound field, clears the listeners and drops the target, so it works once per binding
 * and throws on a second call.
 */
package ru.brivinor.auto.ui.game_online;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.game_online.custom.StatusGameView;
import ru.brivinor.auto.ui.views.TypefaceTextView;

public class OnlineGameFragment_ViewBinding<T extends OnlineGameFragment> implements Unbinder {
  /**
   * A null target marks bindings as already cleared, which unbind checks before doing anything.
   */
  protected T target;

  /**
   * Raw reference to an answer button, kept apart from the target's field so its click listener
   * can still be removed in unbind.
   */
  private View view2131493109;

  private View view2131493110;

  private View view2131493106;

  private View view2131493107;

  @UiThread
  public OnlineGameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field in the given description, rather than returning
    // null when the id is missing from the layout.
    target.imMyPhoto = Utils.findRequiredViewAsType(source, R.id.imMyPhoto_SOG, "field 'imMyPhoto'", ImageView.class);
    target.imEnemyPhoto = Utils.findRequiredViewAsType(source, R.id.imEnemyPhoto_SOG, "field 'imEnemyPhoto'", ImageView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tvMyName_SOG, "field 'tvMyName'", TextView.class);
    target.tvEnemeyName = Utils.findRequiredViewAsType(source, R.id.tvEnemeyName_SOG, "field 'tvEnemeyName'", TextView.class);
    target.questionTextView = Utils.findRequiredViewAsType(source, R.id.question_text_view, "field 'questionTextView'", AutofitTextView.class);
    // Each answer button is found once and then used twice: cast for the typed field, and kept
    // untyped for listener clearing.
    view = Utils.findRequiredView(source, R.id.btnAnswer1_SOG, "field 'btnAnswer1' and method 'onClick'");
    target.btnAnswer1 = Utils.castView(view, R.id.btnAnswer1_SOG, "field 'btnAnswer1'", TypefaceTextView.class);
    view2131493109 = view;
    // The debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap calls onClick once. All four buttons share target.onClick, which gets the clicked
    // view to tell the answers apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer2_SOG, "field 'btnAnswer2' and method 'onClick'");
    target.btnAnswer2 = Utils.castView(view, R.id.btnAnswer2_SOG, "field 'btnAnswer2'", TypefaceTextView.class);
    view2131493110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer3_SOG, "field 'btnAnswer3' and method 'onClick'");
    target.btnAnswer3 = Utils.castView(view, R.id.btnAnswer3_SOG, "field 'btnAnswer3'", TypefaceTextView.class);
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnswer4_SOG, "field 'btnAnswer4' and method 'onClick'");
    target.btnAnswer4 = Utils.castView(view, R.id.btnAnswer4_SOG, "field 'btnAnswer4'", TypefaceTextView.class);
    view2131493107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myStatus = Utils.findRequiredViewAsType(source, R.id.sgvMe_SOG, "field 'myStatus'", StatusGameView.class);
    target.enemyStatus = Utils.findRequiredViewAsType(source, R.id.sgvEnemy_SOG, "field 'enemyStatus'", StatusGameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imMyPhoto = null;
    target.imEnemyPhoto = null;
    target.tvMyName = null;
    target.tvEnemeyName = null;
    target.questionTextView = null;
    target.btnAnswer1 = null;
    target.btnAnswer2 = null;
    target.btnAnswer3 = null;
    target.btnAnswer4 = null;
    target.myStatus = null;
    target.enemyStatus = null;

    // Clearing the listener stops the button from keeping the anonymous listener, and through it
    // the fragment, reachable.
    view2131493109.setOnClickListener(null);
    view2131493109 = null;
    view2131493110.setOnClickListener(null);
    view2131493110 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;
    view2131493107.setOnClickListener(null);
    view2131493107 = null;

    this.target = null;
  }
}
