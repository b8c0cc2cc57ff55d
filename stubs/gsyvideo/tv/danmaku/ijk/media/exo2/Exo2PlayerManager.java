// Stand-in for the video player's exo decoder choice (named as a class only).
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
