package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.jgit.errors.IncorrectObjectTypeException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.revwalk.RevCommit;

/**
 * Finds the base (ancestor commit) of multiple commits, commonly known as merge base.
 */
public interface MergeBaseFinder {

  /**
   * Calculates a merge base for two sets of commits.
   *
   * @see #calculateMergeBase(Collection, Stream)
   */
  @Deprecated
  default Optional<RevCommit> findMergeBase(
      Collection<RevCommit> as, Collection<RevCommit> bs)
      throws MissingObjectException, IncorrectObjectTypeException, IOException {
    // The first set is passed as is and the second is converted to a stream, so the result is the
    // same as calling calculateMergeBase directly.
    return calculateMergeBase(as, bs.stream());
  }

  /**
   * Calculates a merge base for multiple commits from two sets of commits.
   *
   * @param as References to a set of commits from which the merge base is reached.
   * @param bs Other commits to find a merge base for.
   */
  Optional<RevCommit> calculateMergeBase(Collection<RevCommit> as, Stream<RevCommit> bs)
      throws MissingObjectException, IncorrectObjectTypeException, IOException;
}
