/*
 * Applies a new AudioAttributesCompat to the player held in `w`, as a task built on k_2.k_3. It
 * first converts the compat attributes into g1.c_2. If they differ from the stored `s`, it stores
 * them, sends them to every renderer whose t() is 1 and notifies every listener. It then clears
 * `d_4` and recomputes the command passed to t(). Last, a non-zero session id is posted to the
 * handler.
 */
package androidx.media2.player;

import android.os.Handler;

import androidx.media.AudioAttributesCompat;

public class j_2 extends k_2.k_3 {
    public final k_2 w;
    public final AudioAttributesCompat v;

    public j_2(k_2 player, int type, boolean flag, AudioAttributesCompat audioAttributesCompat) {
        // The qualified super call binds this object to `player` as its enclosing instance.
        player.super(type, flag);
        this.w = player;
        this.v = audioAttributesCompat;
    }

    @Override
    public void a() {
        h0_2 playerImpl = this.w.a;
        AudioAttributesCompat audioAttributesCompat = this.v;
        int command = 1;
        playerImpl.l = true;
        e1.d0_2 internalPlayer = playerImpl.g;
        g1.c_2 audioAttributes = new g1.c_2(audioAttributesCompat.d(), audioAttributesCompat.a.a(), audioAttributesCompat.b(), null);
        internalPlayer.u();
        // Equal attributes skip both the renderer messages and the listener calls.
        if (!f2.x_2.a(internalPlayer.s, audioAttributes)) {
            internalPlayer.s = audioAttributes;
            // Send the new attributes to every renderer of type 1
            for (e1.a0_2 renderer : internalPlayer.b) {
                if (renderer.t() == 1) {
                    e1.z_2 message = internalPlayer.c.h(renderer);
                    // Each renderer gets its own message of kind 3 with the attributes as payload,
                    // sent by c().
                    message.e(3);
                    f2.a_2.d(!message.h);
                    message.e = audioAttributes;
                    message.c();
                }
            }
            for (g1.f_2 listener : internalPlayer.g) {
                listener.f(audioAttributes);
            }
        }
        g1.e_2 audioFocus = internalPlayer.m;
        boolean playing = internalPlayer.k();
        int state = internalPlayer.l();
        // Any non-null `d_4` is reset to null and `f` to 0; the b(true, ...) call that follows
        // receives a constant true.
        if (!f2.x_2.a(audioFocus.d_4, null)) {
            audioFocus.d_4 = null;
            audioFocus.f = 0;
            f2.a_2.b(true, "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
        }
        // Command: state 1 gives 1 when playing and -1 when not. Any other state gives
        // audioFocus.b() when playing and -1 when not.
        if (state == 1) {
            if (!playing) {
                command = -1;
            }
        } else if (playing) {
            command = audioFocus.b();
        } else {
            command = -1;
        }
        internalPlayer.t(internalPlayer.k(), command);
        int sessionId = playerImpl.m;
        // A session id of 0 posts nothing.
        if (sessionId != 0) {
            Handler handler = playerImpl.h_4;
            g1.u_2 listener = playerImpl.i;
            handler.post(new g0_2(listener, sessionId));
        }
    }
}
