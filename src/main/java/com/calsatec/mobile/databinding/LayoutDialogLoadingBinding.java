/*
 * Binds the layout_dialog_loading tree, whose root is a RelativeLayout, to references for its
 * progress bar, content layout, logo and message text. inflate creates the tree and passes it to
 * bind. bind finds the four children by id and either returns a holder with all of them or throws,
 * naming the first one missing.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class LayoutDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its layout id is indicator_progress, spelled differently from the field name, and bind must
   * look it up under that id.
   */
  @NonNull
  public final ProgressBar indicatorProgress;

  @NonNull
  public final LinearLayoutCompat loadingContentLayout;

  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so a holder only exists after bind has found all four views.
   */
  private LayoutDialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar indicatorProgress,
      @NonNull LinearLayoutCompat loadingContentLayout, @NonNull ImageView loadingLogo,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.indicatorProgress = indicatorProgress;
    this.loadingContentLayout = loadingContentLayout;
    this.loadingLogo = loadingLogo;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. If attachToParent is true, the view is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in order and stop at the first null, leaving its id in id for the
    // message below.
    missingId: {
      id = R.id.indicator_progress;
      ProgressBar indicatorProgress = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProgress == null) {
        break missingId;
      }

      id = R.id.loadingContentLayout;
      LinearLayoutCompat loadingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentLayout == null) {
        break missingId;
      }

      id = R.id.loadingLogo;
      ImageView loadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (loadingLogo == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This cast is the only check on the root's type and throws ClassCastException if the root
      // is not a RelativeLayout.
      return new LayoutDialogLoadingBinding((RelativeLayout) rootView, indicatorProgress,
          loadingContentLayout, loadingLogo, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, never as a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
