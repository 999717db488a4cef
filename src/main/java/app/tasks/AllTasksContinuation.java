package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OooO00o_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Continuation that copies the given tasks into a list and hands that list on.
 */
@SuppressWarnings("rawtypes")
public final class AllTasksContinuation implements Continuation {

  public final Collection tasks;

  public AllTasksContinuation(Collection tasks) {
    this.tasks = tasks;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object then(@NonNull TaskBase task) throws Exception {
    final List< Object> results = new ArrayList<>();
    // Adds the task objects themselves, not their results, in the collection's iteration order.
    results.addAll(tasks);
    return OooO00o_2.OooO0oO(results);
  }
}
