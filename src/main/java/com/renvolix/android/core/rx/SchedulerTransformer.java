package com.renvolix.android.core.rx;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scheduler pairs for composing into Rx chains.
 */
public class SchedulerTransformer {

  /**
   * Runs the network call on the io scheduler and delivers its result on the main thread, so
   * callbacks may touch views.
   */
  public static <T> Single.Transformer<T, T> networkSingle() {
    return single -> single.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
