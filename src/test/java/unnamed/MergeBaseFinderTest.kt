/*
 * Builds a small repository in a temporary folder with two branches that fork after the commit
 * named base. It checks that MergeBaseFinder.findMergeBase, called with lists, returns that fork
 * point and the same Optional that calculateMergeBase gives with a stream. WalkFinder defines only
 * calculateMergeBase, using a jgit RevWalk with the merge-base filter, so the findMergeBase call
 * runs MergeBaseFinder's own body.
 */
package unnamed

import java.util.Optional
import java.util.stream.Stream
import org.eclipse.jgit.api.Git
import org.eclipse.jgit.lib.Repository
import org.eclipse.jgit.revwalk.RevCommit
import org.eclipse.jgit.revwalk.RevWalk
import org.eclipse.jgit.revwalk.filter.RevFilter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class MergeBaseFinderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A finder over one repository: the merge base of all the commits, by jgit's walk. */
    private class WalkFinder(private val repository: Repository) : MergeBaseFinder {
        override fun calculateMergeBase(starts: Collection<RevCommit>, others: Stream<RevCommit>): Optional<RevCommit> =
            RevWalk(repository).use { walk ->
                walk.revFilter = RevFilter.MERGE_BASE
                (starts + others.toList()).forEach { walk.markStart(walk.parseCommit(it)) }
                Optional.ofNullable(walk.next())
            }
    }

    @Test
    fun findMergeBaseGivesWhatCalculateMergeBaseGives() {
        Git.init().setDirectory(folder.root).setInitialBranch("main").call().use { git ->
            fun commit(message: String) =
                git.commit().setMessage(message).setAllowEmpty(true).setSign(false)
                    .setAuthor("t", "t@example.com").setCommitter("t", "t@example.com").call()
            commit("root")
            val base = commit("base")
            // The side branch starts at base, and main gets its own commit after the switch back,
            // so base is the newest commit that main and side share.
            git.checkout().setCreateBranch(true).setName("side").call()
            val side = commit("side")
            git.checkout().setName("main").call()
            val main = commit("main")

            val finder = WalkFinder(git.repository)
            val found = finder.findMergeBase(listOf(main), listOf(side))
            assertEquals(base, found.get())
            assertEquals(finder.calculateMergeBase(listOf(main), Stream.of(side)), found)
        }
    }
}
