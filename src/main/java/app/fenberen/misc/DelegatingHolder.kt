/*
 * Wraps one delegate object in a single class that implements several unrelated interfaces, with
 * an integer kind recorded beside it. Each secondary constructor builds or receives its delegate
 * and picks the kind, and each interface method casts the delegate to the type it needs and
 * forwards to it. A call that does not match the delegate's real type therefore fails with a
 * ClassCastException. The companion helpers build the delegates for the curve constructor and the
 * segmenter constructor.
 */
package app.fenberen.misc

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.Magnifier
import android.widget.PopupWindow

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

import app.fenberen.commondb.FenberenDatabase

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct

import j.G_2

import java.util.BitSet
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import n.k

import v.H0_2
import v.J0_2
import v.s_2
import v.t_2

/** Holds a single delegate object; [kind] tells which role the delegate plays. */
class DelegatingHolder(
    @JvmField val kind: Int,
    @JvmField val delegate: Any?,
) :
    g4.b_2,
    k,
    o2.f_2,
    GetStoreProductsCallback,
    g7.b_2,
    J0_2 {

  /**
   * Kind 6: get() takes its else branch for every kind except 0, so it reads pendingUploadDao from
   * the database this provider returns.
   */
  constructor(fenberenDatabase: o7.a_2<*>) : this(6, fenberenDatabase)

  /**
   * The popup is sized with -2 (wrap content) in both directions and is not focusable.
   */
  constructor(
      context: Context,
      contentView: m2.r_2?,
      anchor: View?,
  ) : this(1, PopupWindow(contentView, -2, -2, false))

  constructor() : this(7, r0.a_2())

  /**
   * Kind 9: the delegate is the per-segment curve table built by buildCurves.
   */
  constructor(
      crossingValues: IntArray,
      xPositions: FloatArray,
      kerningEntries: Array<FloatArray>,
  ) : this(9, buildCurves(crossingValues, xPositions, kerningEntries))

  /**
   * Stores the application context, which outlives any activity context passed in.
   */
  constructor(context: Context) : this(4, context.applicationContext)

  /**
   * Kind 10: the delegate is a Z2.m_2 wrapping a breaker chosen by whether a language tag is
   * given.
   */
  constructor(
      topMargin: Float,
      maxLineWidth: Float,
      languageTag: v.r_2?,
  ) : this(10, createSegmenter(topMargin, maxLineWidth, languageTag))

  /**
   * Reports the item as handled when the menu has a presenter and either toolbar.W.a() returns
   * true or the b0 callback handles it.
   */
  override fun e(
      menu: n.m_2,
      item: MenuItem,
  ): Boolean {
    val presenter = (delegate as ActionMenuView).Q
    var handled = false
    if (presenter != null) {
      val toolbar = (presenter as u4.i_2).r as Toolbar
      // The || short-circuits, so the callback runs only when W.a() returns false, and a null b0
      // counts as not handled.
      val presenterX: Boolean =
          toolbar.W.a() ||
              toolbar.b0?.let { ((it as Z2.k).r as G_2).b.q.onMenuItemSelected(0, item) } ?: false
      if (presenterX) {
        handled = true
      }
    }
    return handled
  }

  /**
   * Does nothing when L is null.
   */
  override fun i(menu: n.m_2) {
    (delegate as ActionMenuView).L?.i(menu)
  }

  /**
   * Runs the load on a single background thread that is allowed to time out when idle.
   */
  override fun b(callback: io.sentry.util.m_2?) {
    val blockingQueue: BlockingQueue<Runnable> = LinkedBlockingDeque<Runnable>()

    val threadFactory: ThreadFactory = o2.a_2("EmojiCompatInitializer")
    // With zero core threads and one maximum thread over an unbounded queue, queued tasks run one
    // at a time on a single worker.
    val executor = ThreadPoolExecutor(
        /* corePoolSize= */ 0,
        /* maximumPoolSize= */ 1,
        /* keepAliveTime= */ 15L,
        /* unit= */ TimeUnit.SECONDS,
        /* workQueue= */ blockingQueue,
        /* threadFactory= */ threadFactory,
    )
    // Lets the worker end after 15 idle seconds, so no thread stays alive once loading is done.
    executor.allowCoreThreadTimeOut(true)
    executor.execute(
        D9.m_2(
            this,
            callback,
            executor,
            9,
        ),
    )
  }

  override fun a(): Boolean {
    // The cast still throws if the delegate is not a Z2.m_2 before false is returned.
    delegate as Z2.m_2
    return false
  }

  override fun c(
      rAWtype: v.r_2,
      rBtype: v.r_2,
      cType: v.r_2,
  ): Long {
    return (delegate as Z2.m_2).c(rAWtype, rBtype, cType)
  }

  /**
   * Adds all characters in a range.
   *
   * @param startChar the first character in the range.
   * @param endChar the last character in the range.
   */
  fun addRange(
      startChar: Char,
      endChar: Char,
  ): Unit {
    // The range includes both ends and is empty when startChar is after endChar; a non-ASCII
    // character throws partway, leaving earlier characters already set.
    for (i in startChar.code..endChar.code) {
      this.addChar(i.toChar())
    }
  }

  override fun get(): Any {
    // Kind 0 returns the package name; every other kind takes the database branch.
    when (kind) {
      0 -> {
        return ((delegate as S4.c_2).q as Context).packageName
          ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
      else -> {
        return ((delegate as o7.a_2<*>).get() as FenberenDatabase).pendingUploadDao
          ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
    }
  }

  override fun h(
      rC1type: Long,
      rAWtype: v.r_2,
      rBtype: v.r_2,
      cType: v.r_2,
  ): v.r_2 {
    return (delegate as Z2.m_2).h(rC1type, rAWtype, rBtype, cType)
  }

  fun addChar(c: Char) {
    // Limits bit indices to 0 to 127.
    if (c > '\u007F') {
      throw IllegalArgumentException("Can only match ASCII characters")
    }
    (delegate as BitSet).set(c.code)
  }

  override fun o(
      rAWtype: v.r_2,
      rBtype: v.r_2,
      cType: v.r_2,
  ): v.r_2 {
    return (delegate as Z2.m_2).o(rAWtype, rBtype, cType)
  }

  override fun onError(error: PurchasesError) {
    val ex = Exception(error.message)
    (delegate as O7.r_2).a0(ex)
  }

  override fun onReceived(storeProducts: List<StoreProduct>) {
    (delegate as O7.r_2).L(storeProducts)
  }

  /**
   * Packs width into the high 32 bits and height into the low 32, e.g. width 100 and height 50
   * give 100 shl 32 or 50 = 429496729650.
   */
  fun packedSize(): Long {
    delegate as Magnifier
    val width = delegate.width.toLong()
    val height = delegate.height.toLong()
    // Masking the height stops a negative value from sign-extending over the width bits.
    return width shl 32 or (height and 0xFFFFFFFFL)
  }

  override fun r(
      rC1type: Long,
      rAWtype: v.r_2,
      rBtype: v.r_2,
      cType: v.r_2,
  ): v.r_2 {
    return (delegate as Z2.m_2).r(rC1type, rAWtype, rBtype, cType)
  }

  companion object {

    private fun buildCurves(
        crossingValues: IntArray,
        xPositions: FloatArray,
        kerningEntries: Array<FloatArray>,
    ): Array<Array<t_2?>?> {
      // One curve per gap between consecutive x positions, so crossingValues needs n entries and
      // kerningEntries n + 1.
      val n = xPositions.size - 1
      val curves = arrayOfNulls<Array<t_2?>>(n)
      // Both values carry over between segments; a code outside 0 to 5 reuses the previous
      // crossing type.
      var curveDirection = 1
      var crossingType = 1
      for (k in 0 until n) {
        when (crossingValues[k]) {
          0 -> {
            crossingType = 3
          }
          1 -> {
            curveDirection = 1
            crossingType = curveDirection
          }
          2 -> {
            curveDirection = 2
            crossingType = 2
          }
          3 -> {
            // flips between types 1 and 2
            curveDirection = if (curveDirection != 1) 1 else 2
            crossingType = curveDirection
          }
          4 -> {
            crossingType = 4
          }
          5 -> {
            crossingType = 5
          }
        }
        val kerning = kerningEntries[k]
        val nextKerning = kerningEntries[k + 1]
        val xDiff = xPositions[k]
        val xDiffNext = xPositions[k + 1]
        // Half the entry length, rounded up; e.g. 4 values give 2 segments from pairs (0,1) and
        // (2,3).
        val segmentCount = (kerning.size / 2) + (kerning.size % 2)
        val segments = arrayOfNulls<t_2>(segmentCount)
        for (j in 0 until segmentCount) {
          // Segment j pairs value pair j of this entry with pair j of the next.
          segments[j] =
              t_2(
                  crossingType,
                  xDiff,
                  xDiffNext,
                  kerning[2 * j],
                  kerning[2 * j + 1],
                  nextKerning[2 * j],
                  nextKerning[2 * j + 1],
              )
        }
        curves[k] = segments
      }
      return curves
    }

    private fun createSegmenter(
        topMargin: Float,
        maxLineWidth: Float,
        languageTag: v.r_2?,
    ): Z2.m_2 {
      val lb = H0_2.a
      // A language tag selects t0.c_2; without one k8.h_2 gets only the two sizes.
      val breaker: s_2 =
          if (languageTag != null) {
            t0.c_2(topMargin, maxLineWidth, languageTag)
          } else {
            k8.h_2(topMargin, maxLineWidth)
          }
      return Z2.m_2(breaker)
    }
  }
}
