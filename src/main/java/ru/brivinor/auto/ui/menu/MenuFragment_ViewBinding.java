/*
 * Connects MenuFragment to its layout for ButterKnife: the constructor sets mOtherGamesTextView
 * and gives four views debounced click listeners that call the fragment's handlers, and unbind
 * undoes all of it. Each clicked view is kept in a field so unbind can detach its listener, and
 * calling unbind twice throws.
 */
package ru.brivinor.auto.ui.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.brivinor.auto.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  protected T target;

  /**
   * Each view field holds a view that received a listener here, kept so unbind can clear it.
   */
  private View view2131493100;

  private View view2131493103;

  private View view2131493102;

  private View view2131493098;

  @UiThread
  public MenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the member in the error raised when the view is missing or of
    // the wrong type.
    target.mOtherGamesTextView = Utils.findRequiredViewAsType(source, R.id.other_games_text_view, "field 'mOtherGamesTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tviOSGames_SM, "method 'tviOSGames_SMOnClick'");
    view2131493100 = view;
    // DebouncingOnClickListener drops a click that arrives before a previous one has been handled,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tviOSGames_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnVk_SM, "method 'imBtnVk_SMOnClick'");
    view2131493103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnVk_SMOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imBtnFacebook_SM, "method 'imBtnFacebook_SMOnClick'");
    view2131493102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imBtnFacebook_SMOnClick(p0);
      }
    });
    // The buy-coins view goes to the general onClick, which picks the action by view id.
    view = Utils.findRequiredView(source, R.id.imBtnBuyCoins_SM, "method 'onClick'");
    view2131493098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOtherGamesTextView = null;

    view2131493100.setOnClickListener(null);
    view2131493100 = null;
    view2131493103.setOnClickListener(null);
    view2131493103 = null;
    view2131493102.setOnClickListener(null);
    view2131493102 = null;
    view2131493098.setOnClickListener(null);
    view2131493098 = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
