/*
 * Turns a collection of tasks into a list of their results, in the collection's iteration order,
 * and ignores the task passed to then.
 */
package app.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Continuation that collects the results of the given tasks into a list.
 */
@SuppressWarnings("rawtypes")
public final class AllTasksListContinuation implements Continuation {

  public final Collection tasks;

  public AllTasksListContinuation(Collection tasks) {
    this.tasks = tasks;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object then(@NonNull TaskBase task) throws Exception {
    final List< Object> results = new ArrayList<>();
    for (TaskBase individualTask : (Collection<TaskBase>) tasks) {
      // Any exception thrown by a getResult call escapes then and no list is returned; an empty
      // collection yields an empty list.
      results.add(individualTask.getResult());
    }
    return results;
  }
}
