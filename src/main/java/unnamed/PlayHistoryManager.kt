package unnamed

import android.content.Context
import com.google.gson.Gson
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.Music

/** Keeps the last track played, so the music player can show it again on the next start. */
object PlayHistoryManager {
    private const val LAST_PLAYED = "zhizhi_music_last_played"

    /**
     * Only one track is kept; each save overwrites the last.
     */
    fun saveLastPlayedMusic(context: Context, music: Music) {
        KVUtil.getInstance(context).putString(LAST_PLAYED, Gson().toJson(music))
    }

    /**
     * Null until something has been saved.
     */
    fun getLastPlayedMusic(context: Context): Music? =
        KVUtil.getInstance(context).getString(LAST_PLAYED, null)?.let { Gson().fromJson(it, Music::class.java) }
}
