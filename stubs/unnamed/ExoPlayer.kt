/* ExoPlayer's player and media item under the names the app's package uses (the served ExoPlayer 2.19). */
package unnamed

import android.content.Context

typealias MediaItem = com.google.android.exoplayer2.MediaItem

interface ExoPlayer : com.google.android.exoplayer2.ExoPlayer {
    class Builder(private val context: Context) {
        fun build(): ExoPlayer = object : ExoPlayer,
            com.google.android.exoplayer2.ExoPlayer by com.google.android.exoplayer2.ExoPlayer.Builder(context).build() {}
    }
}
