/*
 * Wraps one untyped delegate and implements several interfaces by casting it to the type each
 * method needs, so the constructor used decides which methods can run. The constructors build a
 * 16-slot a0.e_2, an empty LinkedHashSet, or a density-scaled decay object. The methods supply a
 * note DAO, run a decay animation, send a restore-credential Binder call, forward menu callbacks,
 * cancel or resume queued continuations, and look up a glyph by name.
 */
package delegate

import android.os.Parcel
import app.fenberen.commondb.FenberenDatabase
import java.util.concurrent.CancellationException
import delegate.k

class WrappedDelegate : n.x_2, g7.b_2, v.s_2, A6.c_2, z4.i_2, z.b_2 {
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(kind: Int) {
        delegate = when (kind) {
            // Only kind 10 yields the a0.e_2 that cancelAll and resumeAll cast to; any other value
            // gives an empty LinkedHashSet.
            10 -> a0.e_2(arrayOfNulls<y.g_2>(16))
            else -> LinkedHashSet<Any>()
        }
    }

    // Fling decay: friction plus a physical coefficient scaled by screen density.
    constructor(density: g1.c_2) {
        val decay = W.a_2(0)
        decay.a = u.O_2.a
        // At density 2.0 this is 2.0 × 386.0878 × 160 × 0.84 ≈ 103,780.
        decay.b = density.density * 386.0878f * 160.0f * 0.84f
        delegate = decay
    }

    constructor()

    // Provides the note DAO from the database provider.
    override fun get(): Any {
        val database = (delegate as g7.c_2).get() as FenberenDatabase
        return database.noteDao()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * The index is ignored, and every call returns the same delegate.
     */
    override fun get(index: Int): v.C_2 {
        return delegate as v.C_2
    }

    override fun a(
        scope: y.N0_2,
        initialValue: Float,
        initialVelocity: Float,
        onUpdate: z.d_2,
        continuation: z.g_2,
    ): Any? {
        val state = v.d_2.b(0.0f, initialVelocity, 28)
        // The start value is initialValue's magnitude with the velocity's sign, so initialValue -5
        // and velocity 3 give 5.
        return z.l.c(
            scope,
            Math.signum(initialVelocity) * Math.abs(initialValue),
            initialValue,
            state,
            delegate as v.j0_2,
            onUpdate,
            continuation,
        )
    }

    // Sends the restore-credential request to the remote service.
    override fun accept(client: Any?, source: Any?) {
        val gmsClient = client as w4.f_2
        val completion = source as W4.d_2
        val request = delegate as v4.a_2
        val callback = w4.d_2(completion)
        val service = gmsClient.q() as w4.c_2 as w4.a_2
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
        // The 1 marks the request as present before its parcel data, and the callback binder the
        // service replies through follows it.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // readException rethrows any exception the service reported, and the finally block
            // recycles both parcels even if transact throws.
            service.d.transact(4, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun b(menu: n.m_2, allMenusAreClosing: Boolean) {
        if (menu is n.E_2) {
            menu.z.k().c(false)
        }
        (delegate as k).u?.b(menu, allMenusAreClosing)
    }

    fun cancelAll(cause: CancellationException?) {
        val requests = delegate as a0.e_2
        val size = requests.s
        // Snapshot first: cancelling a request may remove it from the vector.
        val continuations = Array(size) { (requests.q[it] as y.g_2).b }
        for (continuation in continuations) {
            continuation.cancel(cause)
        }
        // Cancelling should empty requests, and any entries left are reported through B.a_2.c.
        if (requests.s != 0) {
            B.a_2.c("uncancelled requests present")
        }
    }

    override fun d(name: String): v6.J_2 {
        val font = delegate as v6.E_2
        val charset = font.s
        if (charset.a) {
            throw IllegalStateException("Not a Type 1-equivalent font")
        }
        // Names missing from the charset map fall back to glyph id 0.
        val gid = (charset.d[name] as Int?) ?: 0
        return font.d(font.s.d(gid), name)
    }

    fun resumeAll() {
        val requests = delegate as a0.e_2
        for (i in 0 until requests.s) {
            (requests.q[i] as y.g_2).b.resumeWith(Result.success(Unit))
        }
        requests.g()
    }

    override fun i(menu: n.m_2): Boolean {
        val presenter = delegate as k
        // The presenter's own s menu is never forwarded. Other menus go to u, and the answer is
        // false when u is null.
        if (menu === presenter.s) {
            return false
        }
        return presenter.u?.i(menu) ?: false
    }
}
