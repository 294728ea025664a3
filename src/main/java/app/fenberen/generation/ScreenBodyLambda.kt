/*
 * Packs several unrelated bodies into one two-argument function object, selected by caseIndex.
 * Constructors store up to four captured values in the slots stateA to stateD. The slot an
 * argument lands in depends on which constructor was used, so each branch of invoke reads the
 * slots in that constructor's layout. Most branches take a compose session and change flags.
 * Branch 7 instead takes a zip extra-field header id and data size and writes decoded times into
 * Ref.ObjectRef holders. Any caseIndex without its own branch, including the 13 set by the last
 * constructor, runs the final branch.
 */
package app.fenberen.generation

import alerts.AlertUi
import androidx.compose.foundation.layout.FillElement
import animation.AnimatedTransition
import animation.Converters
import animation.FadeSpec
import animation.FiniteSpec
import animation.Transitions
import app.fenberen.chat.api.ChatContext
import appbar.ScrollBehavior
import callbacks.StateLambda
import chatui.ChatPanels
import common.CommonUi
import composable.ComposableBlock
import composable.LambdaMemo
import content.StaticContent
import coroutines.TaskScope
import dialogs.EditTextDialog
import editor.EditorActionsLambda
import editor.EditorContent
import editor.EditorModel
import editor.EditorState
import editor.EditorTitle
import focus.FocusHandle
import graphics.Rectangles
import handlers.PairLambda
import helpers.NodeKeys
import input.TextInputValue
import items.ItemModel
import java.io.IOException
import kotlin.jvm.internal.Ref
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.LayoutLambda
import layout.Spacers
import material.Buttons
import material.TextFields
import material.Texts
import material.ThemeColors
import material.ThemeLocals
import material.TopBarDefaults
import material.TopBars
import node.UiNodeOps
import notes.NoteUi
import pager.PagerConfig
import pager.PagerLayouts
import prompts.PromptUi
import ranges.IndexRange
import runtime.ComposeSession
import app.fenberen.compose.ComposeUtils
import runtime.Composers
import runtime.MutableValue
import runtime.ValueHolder
import shapes.ShapeSet
import text.KeyboardConfig
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.UiModifier
import visuals.LayerLambda
import zipio.ByteSource

class ScreenBodyLambda : kotlin.jvm.internal.Lambda<Any>, Function2<Any?, Any?, Any>
{
    /**
     * Set once per instance and never changed, so one object always runs the same branch.
     */
    val caseIndex: Int
    val stateA: Any?
    val stateC: Any?
    val stateD: Any?
    val stateB: Any?

    constructor(d: Function2<*, *, *>?, b: TaskScope?, y: MutableValue<*>?, g0: EditorModel?) : super(2)
    {
        // Fixed to branch 12. The task scope goes to stateA, the callback d to stateC, the editor
        // model to stateB and the saving flag y to stateD, matching the casts in that branch.
        this.caseIndex = 12
        this.stateA = b
        this.stateC = d
        this.stateB = g0
        this.stateD = y
    }

    constructor(o1: Any?, o2: Any?, o3: Any?, o4: Any?, i1: Int) : super(2)
    {
        // This constructor and the next three take the branch number from their last argument.
        // They route the other arguments differently: here o2 goes to stateD and o3 to stateC.
        // Check the assignments before pairing a call site with a branch.
        this.caseIndex = i1
        this.stateA = o1
        this.stateD = o2
        this.stateC = o3
        this.stateB = o4
    }

    constructor(o1: Any?, o2: Any?, o3: Any?, e: Function<*>?, i1: Int, i2: Int) : super(2)
    {
        this.caseIndex = i2
        this.stateA = o1
        this.stateD = o2
        this.stateC = o3
        this.stateB = e
    }

    constructor(o1: Any?, o2: Any?, function: Function0<*>?, o3: Any?, i1: Int, i2: Int) : super(2)
    {
        this.caseIndex = i2
        this.stateA = o1
        this.stateD = o2
        this.stateB = function
        this.stateC = o3
    }

    constructor(s1: String?, function: Function0<*>?, function1: Function0<*>?, e: Function<*>?, i1: Int, i2: Int) : super(2)
    {
        // Unlike the other overloads, the second argument goes to stateB and the third to stateD
        // here.
        this.caseIndex = i2
        this.stateA = s1
        this.stateB = function
        this.stateD = function1
        this.stateC = e
    }

    constructor(b: ScrollBehavior?, y: MutableValue<*>?, function: Function0<*>?, y1: MutableValue<*>?) : super(2)
    {
        // Fixed to branch 0. stateA is the scroll behavior, stateD feeds the title, stateB the
        // navigation icon and stateC the actions.
        this.caseIndex = 0
        this.stateA = b
        this.stateD = y
        this.stateB = function
        this.stateC = y1
    }

    constructor(b: ScrollBehavior?, function: Function0<*>?, t: EditorState?, y: MutableValue<*>?) : super(2)
    {
        // 13 has no branch of its own, so these instances run the final else branch. Adding a case
        // 13 would take them over.
        this.caseIndex = 13
        this.stateA = b
        this.stateB = function
        this.stateC = t
        this.stateD = y
    }


    override fun invoke(o1: Any?, o2: Any?): Any {
        val modifierRoot = EmptyModifier.INSTANCE
        val empty = Composers.EMPTY
        // Only branch 7 uses this. It starts at 0 on every invoke, so a previous parse cannot leak
        // its flag into the next one.
        var hasCreatedTime = 0
        return when (this.caseIndex) {
            0 -> {
                val o = o1 as ComposeSession
                // When the low two flag bits equal 2 and the session reports skipping, nothing is
                // emitted and the previous output stands. Branches 4, 12 and the final one open
                // with the same check.
                if (((o2 as Number).toInt() and 3) == 2 && o.isSkipping()) {
                    o.skipToGroupEnd()
                } else {
                    val colorsLocal = ThemeLocals.LOCAL_COLORS
                    // Both colors are read from LOCAL_COLORS on each pass. The second color
                    // argument is 0L here, while the final branch passes barColor again.
                    val barColors = TopBarDefaults.colors((o.consume(colorsLocal) as ThemeColors).barColor, 0L,
                        (o.consume(colorsLocal) as ThemeColors).barContentColor, o, 22)
                    TopBars.topBar(LambdaMemo.remember(-1433924366, TopBarTitleLambda(stateD as MutableValue<*>?, 0), o), null,
                        LambdaMemo.remember(1891152432, NavigationIconLambda(1, stateB as Function0<*>?), o),
                        LambdaMemo.remember(1051845159, TopBarActionsLambda(stateC as MutableValue<*>?, 1), o), 0.0f, null,
                        barColors, stateA as ScrollBehavior?, o, 3462, 50)
                }
                Unit
            }

            1 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                // The forwarding branches unbox the incoming flags but ignore them. Each passes a
                // fixed value through updateChangedFlags instead. The arguments follow the
                // callee's order, not slot order, so here stateD comes before stateC.
                val flags = ComposeUtils.updateChangedFlags(1)
                AlertUi.alertDialog(stateA as String?, stateB as Function0<*>?, stateD as Function0<*>?, stateC as Function1<*, *>?, o, flags)
                Unit
            }

            2 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(1)
                AlertUi.alertRow(stateA as String?, stateD as UiModifier?, stateB as Function0<*>?, stateC as Function1<*, *>?, o, flags)
                Unit
            }

            3 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(433)
                val style = stateD as ItemStyle?
                NoteUi.statusSection(stateA as String?, style, stateB as Function0<*>?, stateC as ItemState?, o, flags)
                Unit
            }

            4 -> {
                val o = o1 as ComposeSession
                if (((o2 as Number).toInt() and 3) == 2 && o.isSkipping()) {
                    o.skipToGroupEnd()
                } else {
                    // Emits a column node with the FillElement modifier, arranged from the top and
                    // centered horizontally. The node steps must run in order before any child is
                    // emitted: start the reusable node, create or reuse it, then set the measure
                    // policy, locals, key hash and modifier.
                    val alignment = Alignments.CENTER_HORIZONTALLY
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.a
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, alignment, o, 48)
                    val keyHash = o.compoundKeyHash
                    val localMap = o.currentLocalMap()
                    val columnModifier = ComposedModifiers.materialize(o, fillMaxSize)
                    val nodeFactory = UiNodeOps.CONSTRUCTOR
                    o.startReusableNode()
                    // A new node is created from the factory only while inserting. On later passes
                    // the existing node is reused and its properties are written again.
                    if (o.inserting) {
                        o.createNode(nodeFactory)
                    } else {
                        o.useNode()
                    }
                    val setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY
                    ComposeUtils.setProperty(setMeasurePolicy, o, columnPolicy)
                    val setLocals = UiNodeOps.SET_LOCALS
                    ComposeUtils.setProperty(setLocals, o, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    // The key hash is written only on insertion or when the remembered value
                    // differs from the current compound key hash.
                    if (o.inserting || o.rememberedValue() != keyHash) {
                        NodeKeys.updateKeyHash(keyHash, o, keyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.SET_MODIFIER
                    ComposeUtils.setProperty(setModifier, o, columnModifier)
                    val boxModifier = androidx.compose.foundation.a_2.a(io.sentry.util.c_2.o(androidx.compose.foundation.layout.c_2.h(modifierRoot,
                        80), ShapeSet.CIRCLE), (o.consume(ThemeLocals.LOCAL_COLORS) as ThemeColors).boxColor, Rectangles.RECTANGLE)
                    o.startReplaceGroup(-1046608883)
                    // The StateLambda over the editing flag is created on the first pass and
                    // stored in the slot table. Later passes reuse the same instance, so the box's
                    // click callback stays stable. Its replace group is closed with end(false)
                    // before the box node starts.
                    var clickBlock = o.rememberedValue()
                    val editing = stateD as MutableValue<*>
                    if (clickBlock === empty) {
                        clickBlock = StateLambda(editing, 21)
                        o.updateRememberedValue(clickBlock)
                    }
                    val onTitleClick = clickBlock as Function0<*>
                    o.end(false)
                    val clickableModifier = androidx.compose.foundation.a_2.d(null, boxModifier, onTitleClick, 7)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.CENTER, false)
                    val boxKeyHash = o.compoundKeyHash
                    val boxLocalMap = o.currentLocalMap()
                    val boxNodeModifier = ComposedModifiers.materialize(o, clickableModifier)
                    o.startReusableNode()
                    if (o.inserting) {
                        o.createNode(nodeFactory)
                    } else {
                        o.useNode()
                    }
                    ComposeUtils.setProperty(setMeasurePolicy, o, boxPolicy)
                    ComposeUtils.setProperty(setLocals, o, boxLocalMap)
                    if (o.inserting || o.rememberedValue() != boxKeyHash) {
                        NodeKeys.updateKeyHash(boxKeyHash, o, boxKeyHash, setKeyHash)
                    }
                    ComposeUtils.setProperty(setModifier, o, boxNodeModifier)
                    // stateC holds the title string shown in the box at 40 sp. The same holder is
                    // captured by the confirm handler below.
                    val title: ValueHolder<*> = stateC as MutableValue<*>
                    Texts.text(title.value as String?, null, 0L, CommonUi.sp(40), null, null, 0L, null, 0L, 0, false,
                        0, 0, null, o, 3072, 0, 131062)
                    // Closes the box node. The dialog group, spacer and text field that follow are
                    // children of the column.
                    o.end(true)
                    o.startReplaceGroup(-1046599800)
                    // The dialog and its two remembered callbacks exist only while the editing
                    // flag is true. The surrounding replace group is closed either way, so the
                    // slot table stays balanced. A null flag fails the Boolean cast.
                    if (editing.value as Boolean) {
                        o.startReplaceGroup(-1046596867)
                        var confirmBlock = o.rememberedValue()
                        if (confirmBlock === empty) {
                            // PairLambda captures both the title holder and the editing flag. Like
                            // the other remembered blocks, it is built once.
                            confirmBlock = PairLambda(6, title, editing)
                            o.updateRememberedValue(confirmBlock)
                        }
                        val onConfirm = confirmBlock as Function1<*, *>
                        o.end(false)
                        o.startReplaceGroup(-1046591346)
                        var dismissBlock = o.rememberedValue()
                        if (dismissBlock === empty) {
                            dismissBlock = StateLambda(editing, 22)
                            o.updateRememberedValue(dismissBlock)
                        }
                        val onDismiss = dismissBlock as Function0<*>
                        o.end(false)
                        EditTextDialog.show(54, onConfirm, o, onDismiss)
                    }
                    o.end(false)
                    Spacers.spacer(o, androidx.compose.foundation.layout.c_2.c(modifierRoot, 24))
                    // stateB holds the TextInputValue shown in the field. The change handler is a
                    // StateSetterLambda built once over that same holder.
                    val textState = stateB as MutableValue<*>
                    val value = textState.value as TextInputValue?
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(fillMaxSize, stateA as FocusHandle?)
                    val keyboard = KeyboardConfig(7, 115)
                    o.startReplaceGroup(-1046582522)
                    var changeBlock = o.rememberedValue()
                    if (changeBlock === empty) {
                        changeBlock = StateSetterLambda(textState, 2)
                        o.updateRememberedValue(changeBlock)
                    }
                    val onValueChange = changeBlock as Function1<*, *>
                    o.end(false)
                    TextFields.textField(value, onValueChange, fieldModifier, false, null, StaticContent.TITLE_PLACEHOLDER, null, keyboard, null, true, 0, 0, null, null, o,
                        1572912)
                    // Closes the column node opened at the start of this branch.
                    o.end(true)
                }
                Unit
            }

            5 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(385)
                io.sentry.config.a_2.o(stateA as String?, stateD as String?, stateB as Function0<*>?, stateC as Function2<*, *, *>?, o, flags)
                Unit
            }

            6 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(1)
                PagerLayouts.pager(stateA as IndexRange?, stateD as UiModifier?, stateC as PagerConfig?, stateB as Function2<*, *, *>?, o, flags)
                Unit
            }

            7 -> {
                // Here the arguments are a header id and a data length, not a session. stateA must
                // be a ByteSource positioned at the field data. stateD, stateC and stateB receive
                // the modified, access and creation times as milliseconds.
                val headerId = (o1 as Number).toInt()
                val dataSize = (o2 as Number).toLong()
                // Extended timestamp extra field ("UT", 0x5455) of a zip entry
                if (headerId == 21589) {
                    // Starts at 1 for the flag byte. A modified time sets it to 5, meaning the
                    // flag byte plus 4 bytes, and an access time adds 4. Example: flags 0x03 need
                    // 1+4+4 = 9 bytes, flags 0x02 need 5, and flags 0x00 need 1.
                    var requiredSize = 1L
                    // A field shorter than the flag byte is rejected before anything is read.
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = stateA as ByteSource
                    val flagByte = source.readByte()
                    val hasModifiedTime: Int
                    if ((flagByte.toInt() and 1) == 1) {
                        hasModifiedTime = 1
                    } else {
                        hasModifiedTime = 0
                    }
                    val hasAccessTime: Int
                    if ((flagByte.toInt() and 2) == 2) {
                        hasAccessTime = 1
                    } else {
                        hasAccessTime = 0
                    }
                    if ((flagByte.toInt() and 4) == 4) {
                        hasCreatedTime = 1
                    }
                    if (hasModifiedTime != 0) {
                        requiredSize = 5L
                    }
                    if (hasAccessTime != 0) {
                        requiredSize += 4L
                    }
                    // The creation time's 4 bytes are added only in this comparison, not to
                    // requiredSize. With flags 0x07 the check is dataSize < 13.
                    if (dataSize < (if (hasCreatedTime != 0) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    if (hasModifiedTime != 0) {
                        // Each time is a little-endian 32-bit seconds value. Multiplying by 1000L
                        // widens to Long before scaling. Times are read in the fixed order
                        // modified, access, creation, and a time is read only when its flag bit is
                        // set.
                        val millis: Long = source.readIntLe() * 1000L
                        (stateD as Ref.ObjectRef<Any?>).element = millis
                    }
                    if (hasAccessTime != 0) {
                        val millis: Long = source.readIntLe() * 1000L
                        (stateC as Ref.ObjectRef<Any?>).element = millis
                    }
                    if (hasCreatedTime != 0) {
                        val millis: Long = source.readIntLe() * 1000L
                        (stateB as Ref.ObjectRef<Any?>).element = millis
                    }
                }
                // For any other header id nothing is read from the source. When dataSize exceeds
                // the bytes needed, the remainder is left unread here.
                Unit
            }

            8 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(1)
                CommonUi.itemDialog(stateA as ItemModel?, stateD as Function1<*, *>?, stateB as Function0<*>?, stateC as Function0<*>?, o, flags)
                Unit
            }

            9 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(1)
                ChatPanels.panel(stateA as String?, stateD as ChatContext?, stateC as String?, stateB as Function0<*>?, o, flags)
                Unit
            }

            10 -> {
                val o = o1 as ComposeSession
                val changed = (o2 as Number).toInt()
                val noChanges: Int = 0
                // The body runs unless the flags say nothing changed and the session allows
                // skipping. In that case the else branch calls skipToGroupEnd.
                if (o.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val specLambda = LayoutLambda(9, stateD as FadeSpec?)
                    val converter = Converters.FLOAT
                    val transition = stateA as AnimatedTransition
                    val current = transition.stateHolder.currentState()
                    o.startReplaceGroup(-438678252)
                    // Alpha is 1 when the state equals stateC and 0 otherwise. Example: for a
                    // transition from A to B with stateC = B, the value animates 0 to 1. With
                    // stateC = A it animates 1 to 0.
                    val initialAlpha = if (current == stateC) 1.0f else 0.0f
                    o.end(false)
                    val target = transition.targetState.value
                    o.startReplaceGroup(-438678252)
                    val targetAlpha = if (target == stateC) 1.0f else 0.0f
                    o.end(false)
                    // The finite spec comes from LayoutLambda(9, stateD) applied to the
                    // transition's current segment. The result is a float animation driven by the
                    // same transition.
                    val alphaAnimation = Transitions.animate(transition, initialAlpha, targetAlpha,
                        specLambda.invoke(transition.segment(), o, noChanges) as FiniteSpec?, converter, o, 0)
                    val animationChanged = o.changed(alphaAnimation)
                    var layerBlock = o.rememberedValue()
                    // The layer block is rebuilt whenever the animation object changes, so it
                    // never holds a stale animation.
                    if (animationChanged || layerBlock === empty) {
                        layerBlock = LayerLambda(alphaAnimation, 1)
                        o.updateRememberedValue(layerBlock)
                    }
                    val layerModifier = androidx.compose.ui.graphics.a_2.a(modifierRoot, layerBlock as Function1<*, *>)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.TOP_START, false)
                    val keyHash = o.compoundKeyHash
                    val localMap = o.currentLocalMap()
                    val nodeModifier = ComposedModifiers.materialize(o, layerModifier)
                    val nodeFactory = UiNodeOps.CONSTRUCTOR
                    o.startReusableNode()
                    if (o.inserting) {
                        o.createNode(nodeFactory)
                    } else {
                        o.useNode()
                    }
                    ComposeUtils.setProperty(UiNodeOps.SET_MEASURE_POLICY, o, boxPolicy)
                    ComposeUtils.setProperty(UiNodeOps.SET_LOCALS, o, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (o.inserting || o.rememberedValue() != keyHash) {
                        NodeKeys.updateKeyHash(keyHash, o, keyHash, setKeyHash)
                    }
                    ComposeUtils.setProperty(UiNodeOps.SET_MODIFIER, o, nodeModifier)
                    (stateB as ComposableBlock).invoke(stateC, o, noChanges)
                    o.end(true)
                } else {
                    o.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                val o = o1 as ComposeSession
                (o2 as Number).toInt()
                val flags = ComposeUtils.updateChangedFlags(1)
                PromptUi.promptBar(stateA as String?, stateB as Function0<*>?, stateD as Function0<*>?, stateC as Function0<*>?, o, flags)
                Unit
            }

            12 -> {
                val o = o1 as ComposeSession
                if (((o2 as Number).toInt() and 3) == 2 && o.isSkipping()) {
                    o.skipToGroupEnd()
                } else {
                    // The button is emitted only while the saving flag is false. When saving is
                    // true this branch emits nothing, even with no skip.
                    val saving = stateD as MutableValue<*>
                    if (!(saving.value as Boolean)) {
                        o.startReplaceGroup(-1952738118)
                        val scope = stateA as TaskScope?
                        val scopeChanged = o.changedInstance(scope)
                        val onDone = stateC as Function2<*, *, *>?
                        val callbackChanged = scopeChanged or o.changedInstance(onDone)
                        val model = stateB as EditorModel?
                        val anyChanged = callbackChanged or o.changed(model)
                        var clickBlock = o.rememberedValue()
                        if (anyChanged || clickBlock === empty) {
                            // Captures onDone, the scope, the saving flag and the model.
                            clickBlock = ButtonClickLambda(onDone, scope, saving, model)
                            o.updateRememberedValue(clickBlock)
                        }
                        val onClick = clickBlock as Function0<*>
                        o.end(false)
                        Buttons.button(onClick, null, false, null, null, null, EditorContent.BUTTON_LABEL, o, 805306368, 510)
                    }
                }
                Unit
            }

            else -> {
                val o = o1 as ComposeSession
                if (((o2 as Number).toInt() and 3) == 2 && o.isSkipping()) {
                    o.skipToGroupEnd()
                } else {
                    val colorsLocal = ThemeLocals.LOCAL_COLORS
                    // Passes barColor for both of the first two color arguments. The title is the
                    // fixed EditorTitle.CONTENT, whereas branch 0 builds its title from stateD.
                    val barColors = TopBarDefaults.colors((o.consume(colorsLocal) as ThemeColors).barColor, (o.consume(colorsLocal) as ThemeColors).barColor,
                        (o.consume(colorsLocal) as ThemeColors).barContentColor, o, 20)
                    TopBars.topBar(EditorTitle.CONTENT, null, LambdaMemo.remember(-1907678223, NavigationIconLambda(12, stateB as Function0<*>?), o),
                        LambdaMemo.remember(1060553178, EditorActionsLambda(stateC as EditorState?, stateD as MutableValue<*>?, 0), o), 0.0f, null, barColors,
                        stateA as ScrollBehavior?, o, 3462, 50)
                }
                Unit
            }
        }
    }
}
