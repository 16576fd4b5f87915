// Stand-in for the ijkplayer engine (tv.danmaku.ijk.media.player), written from the project's callers.
package tv.danmaku.ijk.media.player;

/**
 * Only the option category constant the project uses; there is no native player engine in this
 * build, so the class cannot be instantiated.
 */
public final class IjkMediaPlayer {

    /** Category of format (demuxer) options, used with {@code VideoOptionModel}. */
    public static final int OPT_CATEGORY_FORMAT = 1;

    /**
     * Private in this stub, so no player can be created; ijkplayer's own IjkMediaPlayer has a
     * public constructor.
     */
    private IjkMediaPlayer() {
    }
}
