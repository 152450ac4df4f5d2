/*
 * Fills UserGuidePdfViewerActivity's PDFView field from the layout and clears it on unbind; this
 * binding sets no listeners.
 */
package com.renvolix.android.activities.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.renvolix.android.R;

public class UserGuidePdfViewerActivity_ViewBinding implements Unbinder {
  private UserGuidePdfViewerActivity target;

  @UiThread
  public UserGuidePdfViewerActivity_ViewBinding(UserGuidePdfViewerActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuidePdfViewerActivity_ViewBinding(UserGuidePdfViewerActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the pdfview id is absent or the view is not a PDFView.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuidePdfViewerActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
  }
}
