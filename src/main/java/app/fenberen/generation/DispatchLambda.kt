/*
 * Runs one of 27 zero-argument branches, chosen by an integer kind fixed at construction, over
 * three untyped slots (first, second and third) that each branch casts to the types it expects.
 * Most branches are short glue code. They select folders, launch tasks through Launcher, build
 * list or panel providers, detach view listeners, open URL links, post credential callbacks to an
 * executor, write replay key/value pairs and trim certificate chains. Kind 27 calls
 * applyConstraintSet. That method first lets each constrained layout child write into a shared
 * JSON descriptor, then reads the same descriptor back into helpers, variables and widgets on a
 * SceneState. The second constructor always sets kind 14, whose branch swaps controller state and
 * restores it through nested finally blocks. Nothing ties a slot's type to the kind, so a
 * mismatched pairing fails with ClassCastException only when invoke runs.
 */
package app.fenberen.generation

import account.AccountService
import actions.GrantedAction
import android.app.Activity
import android.content.Context
import android.os.CancellationSignal
import android.view.View
import app.fenberen.notes.api.Folder
import binding.FieldAssignment
import builder.SceneParser
import changes.ChangeBatch
import checks.Preconditions
import constraints.ConstrainedItem
import constraints.ItemConstraints
import constraints.SceneBuilder
import constraints.SceneState
import content.RangedContent
import coroutines.Launcher
import coroutines.TaskScope
import credentials.CredentialCallback
import database.QuerySpec
import dispatch.IoDispatcher
import effects.InteractionTask
import folders.FolderTask
import app.folders.FolderViewModel
import functions.ContentCallback
import functions.ValueCallback
import geometry.BoundsSource
import helpers.BarrierElement
import helpers.ChainElement
import helpers.FlowElement
import helpers.GridElement
import helpers.HorizontalChainElement
import helpers.VerticalChainElement
import interaction.InteractionChannel
import io.sentry.q2_2
import java.io.File
import java.io.FileOutputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import layout.LayoutItem
import links.AnnotatedRange
import links.TextLink
import links.UrlLink
import lists.ItemContent
import lists.ItemProvider
import lists.ItemScope
import lists.ListState
import network.ConnectionTarget
import network.PeerSession
import network.PinningPolicy
import nodes.NodeCoordinates
import observation.RangeState
import paging.PageItemProvider
import parser.JsonArrayNode
import parser.JsonContainerNode
import parser.JsonNumberNode
import parser.JsonObjectNode
import parser.JsonParseException
import permissions.AccessGranted
import permissions.PermissionHandle
import platform.ContainerReleaseListener
import platform.HostAttachListener
import platform.HostView
import platform.LinkHandler
import ranges.IndexRange
import reveal.RevealNode
import runtime.CompositionController
import runtime.MovableReference
import runtime.ReadableValue
import runtime.ScopeSnapshot
import runtime.WritableValue
import schema.FieldDescriptor
import settings.AccountTask
import sharing.ShareActions
import sheet.PanelConfig
import sheet.PanelExpandTask
import sheet.PanelState
import sheet.PanelValue
import sheet.PanelWindow
import signin.AppleSignInTask
import signin.SignInController
import state.ChainMode
import state.HelperElement
import state.RangeGenerator
import state.StepGenerator
import state.WrapModes
import support.SupportFunctions
import tasks.TaskRunnable
import timber.log.Timber
import tracing.Tracking
import units.DensityInfo
import units.PackedSize
import variables.SceneVariables

/**
 * Runs one of several captured actions, chosen by [kind], on up to three captured values.
 */
class DispatchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Selects the branch run by invoke. Values 2 through 28 have their own branches. Every other
     * value, including 0 and 1, falls to the final else, which trims a peer certificate chain.
     */
    @JvmField
    val kind: Int
    /**
     * first, second and third have no fixed meaning: each branch casts them to what it needs. A
     * wrong type in a slot is noticed only when invoke runs, not at construction.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?, marker: Boolean) : super(0) {
        // Stores kind and the three slots exactly as given, with no check that their types suit
        // the kind.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Always sets kind 14. It places the controller in third, the batch in first and the scope in
     * second, which are exactly the slots the kind 14 branch of invoke reads back.
     */
    constructor(
        controller: CompositionController,
        batch: ChangeBatch,
        scope: ScopeSnapshot,
        reference: MovableReference
    ) : super(0) {
        kind = 14
        third = controller
        first = batch
        second = scope
    }

    /**
     * Handles kind 27 in two passes over the builder's JSON descriptor. First, every constrained
     * child writes its constraints into the descriptor. Then every root key of that same
     * descriptor is read and turned into helpers, variables or widgets on the SceneState in
     * second. The first pass must finish before the second, because the second reads what the
     * children wrote. Malformed input either throws JsonParseException, prints to System.err or is
     * skipped, depending on where it occurs.
     */
    private fun applyConstraintSet(): Any? {
        // third holds the children list and first the SceneBuilder. The list is read by index, so
        // an empty list goes straight to the parsing pass.
        val children = third as List<*>
        val size = children.size
        val builder = first as SceneBuilder
        for (index in 0 until size) {
            // The as? cast leaves item null for children whose parent data is not a
            // ConstrainedItem, so those children get no descriptor entry.
            val item = (children[index] as LayoutItem).parentData() as? ConstrainedItem
            if (item != null) {
                val descriptor = builder.descriptor
                val reference = item.reference
                // The reference id, converted to text, is the descriptor key, so children whose
                // ids print the same share one JSON object.
                val key = reference.id.toString()
                val root = descriptor.root
                var existing: JsonObjectNode? = null
                // An existing object under the key is kept, so constraints already written for
                // that id are extended rather than cleared. An existing value of another type,
                // such as a number, leaves existing null and is replaced below by an empty object.
                val found = root.getOrNull(key)
                if (found is JsonObjectNode) {
                    existing = found
                }
                if (existing == null) {
                    root.put(key, JsonObjectNode(CharArray(0)))
                }
                val node = root.get(key)
                // Reading the key again after the put means a failed insert shows up here as a
                // JsonParseException naming the key and the node type found.
                if (node !is JsonObjectNode) {
                    throw JsonParseException(
                        "no object found for key <$key>, found [${node.typeName()}] : $node",
                        root
                    )
                }
                // The child's block receives its id and its object node, so whatever it sets lands
                // directly in the descriptor that the second pass reads.
                item.block.invoke(ItemConstraints(reference.id, node))
            }
            // This add sits outside the null check, so appliedItems gets one entry per child, with
            // null for children that had no ConstrainedItem.
            builder.appliedItems.add(item)
        }
        val descriptor = builder.descriptor
        // A fresh SceneVariables is built on each call. values maps names to integers, generators
        // maps names to range or step generators, and arrays maps names to id lists that Generate
        // expands.
        val variables = SceneVariables(0)
        variables.values = HashMap()
        variables.generators = HashMap()
        variables.arrays = HashMap()
        val root = descriptor.root
        // The keys label lets a malformed contains attribute deep inside a chain or flow abandon
        // the rest of that node and move on to the next root key, instead of ending the whole
        // pass.
        keys@ for (key in root.keys()) {
            val node = root.get(key)
            // Every key shares this one SceneState, so references and helpers made for earlier
            // keys are visible to later ones.
            val state = second as SceneState
            when (key) {
                "Helpers" -> if (node is JsonArrayNode) {
                    // Helpers holds an array of small arrays whose first element names the helper
                    // type. Entries that are not arrays, or have fewer than two elements, are
                    // skipped, and unknown type names match no case and are ignored.
                    for (index in 0 until node.elements.size) {
                        val entry = node.nodeAt(index)
                        if (entry is JsonArrayNode && entry.elements.size > 1) {
                            when (entry.stringAt(0)) {
                                "vGuideline" -> {
                                    // A guideline entry needs an object with an id as its second
                                    // element, for example ["vGuideline", {"id": "g1"}]. Without
                                    // an id the entry is dropped. vGuideline passes 1 and
                                    // hGuideline passes 0 as the first argument, the same split
                                    // used for root-level guidelines below.
                                    val options = entry.nodeAt(1)
                                    if (options is JsonObjectNode) {
                                        val id = options.getStringOrNull("id")
                                        if (id != null) {
                                            SceneParser.parseGuideline(1, state, id, options)
                                        }
                                    }
                                }
                                "hChain" -> SceneParser.parseChain(0, state, variables, entry)
                                "vChain" -> SceneParser.parseChain(1, state, variables, entry)
                                "hGuideline" -> {
                                    // Same shape as vGuideline above, differing only in the
                                    // leading argument 0.
                                    val options = entry.nodeAt(1)
                                    if (options is JsonObjectNode) {
                                        val id = options.getStringOrNull("id")
                                        if (id != null) {
                                            SceneParser.parseGuideline(0, state, id, options)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                "Generate" -> if (node is JsonObjectNode) {
                    // Generate maps a variable name to a widget template. The template is applied
                    // once per id in the array built for that name. For example, ids ["b1", "b2"]
                    // produce two parseWidget calls with the same template.
                    for (name in node.keys()) {
                        val template = node.get(name)
                        val arrays = variables.arrays
                        // Arrays are filled only while this loop runs, so a Generate key visited
                        // before the Variables key finds no ids and generates nothing. A name
                        // whose array entry is null, as a tag lookup can leave, is skipped the
                        // same way.
                        val ids = if (arrays.containsKey(name)) arrays[name] else null
                        if (ids != null && template is JsonObjectNode) {
                            for (id in ids) {
                                SceneParser.parseWidget(state, variables, id, template)
                            }
                        }
                    }
                }
                "Variables" -> if (node is JsonObjectNode) {
                    // Each variable is classified by shape, checked in this order: a plain number,
                    // then from with to, then from with step, then ids, then tag. The first match
                    // wins, and an object matching none of them is ignored.
                    for (name in node.keys()) {
                        val value = node.get(name)
                        if (value is JsonNumberNode) {
                            // Plain numbers are stored as ints via intValue.
                            variables.values[name] = value.intValue()
                            continue
                        }
                        if (value is JsonObjectNode) {
                            if (value.has("from") && value.has("to")) {
                                // Both bounds go through resolve, and the results are later
                                // truncated with toInt to build the id list.
                                val from = variables.resolve(value.get("from"))
                                val to = variables.resolve(value.get("to"))
                                val prefix = value.getStringOrNull("prefix")
                                val postfix = value.getStringOrNull("postfix")
                                val generators = variables.generators
                                if (generators.containsKey(name)) {
                                    generators[name]
                                }
                                // A new RangeGenerator replaces any generator already stored under
                                // this name. prefix and postfix fall back to empty text when
                                // missing.
                                val generator = RangeGenerator()
                                generator.active = false
                                generator.current = 0f
                                generator.prefix = prefix ?: ""
                                generator.postfix = postfix ?: ""
                                generator.end = to
                                generators[name] = generator
                                val arrays = variables.arrays
                                val ids = ArrayList<String>()
                                var index = from.toInt()
                                val last = to.toInt()
                                var current = index
                                // Builds one id per integer from from to to, inclusive. For
                                // example, from 1, to 3 and prefix "b" give ["b1", "b2", "b3"].
                                // Fractional bounds are truncated first, so 1.9 to 3.2 also yields
                                // 1, 2 and 3, and a from above to yields an empty list.
                                while (index <= last) {
                                    ids.add(generator.prefix + current + generator.postfix)
                                    current += 1
                                    index++
                                }
                                // Storing the list under the variable's own name is what lets a
                                // Generate entry with that name expand it.
                                arrays[name] = ids
                                continue
                            }
                            if (value.has("from") && value.has("step")) {
                                val from = variables.resolve(value.get("from"))
                                val step = variables.resolve(value.get("step"))
                                val generators = variables.generators
                                if (generators.containsKey(name)) {
                                    generators[name]
                                }
                                // A step generator records only start and step and adds no id
                                // array, so Generate expands nothing for this name unless an array
                                // was stored under it earlier.
                                val generator = StepGenerator()
                                generator.step = step
                                generator.start = from
                                generators[name] = generator
                                continue
                            }
                            if (value.has("ids")) {
                                val idsNode = value.get("ids")
                                // ids must be an array. Any other node type throws
                                // JsonParseException carrying the offending object, which ends the
                                // whole pass.
                                if (idsNode !is JsonArrayNode) {
                                    throw JsonParseException(
                                        "no array found for key <ids>, found [${idsNode.typeName()}] : $idsNode",
                                        value
                                    )
                                }
                                val ids = ArrayList<String>()
                                for (index in 0 until idsNode.elements.size) {
                                    ids.add(idsNode.stringAt(index))
                                }
                                variables.arrays[name] = ids
                                continue
                            }
                            // tag copies the id list registered on the state under that tag. An
                            // unknown tag stores null, which Generate then skips.
                            if (value.has("tag")) {
                                val tag = value.getString("tag")
                                val tags = state.tags
                                val ids = if (tags.containsKey(tag)) tags[tag] else null
                                variables.arrays[name] = ids
                            }
                        }
                    }
                }
                else -> {
                    // Any other root key describes one element. An object is a typed helper, or a
                    // widget when it has no type attribute. A number becomes a named integer
                    // variable. Other node kinds are ignored.
                    if (node is JsonObjectNode) {
                        var type: String? = null
                        // Only the first type attribute found is used. A type value matching none
                        // of the cases below leaves the node unprocessed, since that when has no
                        // else.
                        for (attribute in node.keys()) {
                            if (attribute == "type") {
                                type = node.getString("type")
                                break
                            }
                        }
                        if (type != null) {
                            when (type) {
                                "vGuideline" -> SceneParser.parseGuideline(1, state, key, node)
                                "column", "row", "grid" -> {
                                    // The reference for a key persists in the state, so an
                                    // existing GridElement facade keeps its earlier settings. It
                                    // is replaced only when the facade is missing or of another
                                    // class.
                                    val reference = state.reference(key)
                                    val facade = reference.facade
                                    if (facade == null || facade !is GridElement) {
                                        // The first letter picks the variant: "row" gives 10,
                                        // "column" gives 11 and "grid" gives 9. The rows and
                                        // columns attributes below test these same values.
                                        val gridType = if (type[0] == 'r') 10 else if (type[0] == 'c') 11 else 9
                                        val helper: HelperElement = GridElement(state, gridType)
                                        reference.facade = helper
                                        reference.setWidget(helper.widget())
                                    }
                                    val grid = reference.facade as GridElement
                                    // Attributes are applied in the node's key order.
                                    // Grid-specific names are handled here, and any other name is
                                    // passed to applyAttribute for the same reference.
                                    for (attribute in node.keys()) {
                                        when (attribute) {
                                            "orientation" -> grid.orientation = node.get(attribute).intValue()
                                            "padding" -> {
                                                // Padding takes a number or an array. [4, 8] gives
                                                // start 4, top 8, end 4 and bottom 8. With three
                                                // elements, end takes the third, and bottom becomes
                                                // 0 when reading the absent fourth throws
                                                // ArrayIndexOutOfBoundsException. A single number
                                                // applies to all sides, and a one-element array
                                                // takes that scalar path through intValue.
                                                val padding = node.get(attribute)
                                                val start: Float
                                                val top: Float
                                                val end: Float
                                                val bottom: Float
                                                if (padding is JsonArrayNode && padding.elements.size > 1) {
                                                    start = padding.numberAt(0).toFloat()
                                                    top = padding.numberAt(1).toFloat()
                                                    if (padding.elements.size > 2) {
                                                        end = padding.numberAt(2).toFloat()
                                                        bottom = try {
                                                            padding.numberAt(3).toFloat()
                                                        } catch (e: ArrayIndexOutOfBoundsException) {
                                                            0f
                                                        }
                                                    } else {
                                                        end = start
                                                        bottom = top
                                                    }
                                                } else {
                                                    start = padding.intValue().toFloat()
                                                    bottom = start
                                                    end = bottom
                                                    top = end
                                                }
                                                // Each side is converted with
                                                // state.dimensions.toPixels and rounded to a whole
                                                // pixel count.
                                                grid.paddingStart = Math.round(state.dimensions.toPixels(start))
                                                grid.paddingTop = Math.round(state.dimensions.toPixels(top))
                                                grid.paddingEnd = Math.round(state.dimensions.toPixels(end))
                                                grid.paddingBottom = Math.round(state.dimensions.toPixels(bottom))
                                            }
                                            "contains" -> {
                                                // contains is read with getOrNull and ignored unless
                                                // it is an array. The text content of each element
                                                // names a reference added to the grid.
                                                val contained = node.getOrNull(attribute)
                                                val list: JsonContainerNode? =
                                                    if (contained is JsonArrayNode) contained else null
                                                if (list != null) {
                                                    for (index in 0 until list.elements.size) {
                                                        grid.add(state.reference(list.nodeAt(index).content()))
                                                    }
                                                }
                                            }
                                            "hGap" -> {
                                                // Grid gaps are floats converted through toPixels,
                                                // unlike the flow gaps below, which are stored as
                                                // raw ints.
                                                val gap = node.get(attribute).floatValue()
                                                grid.horizontalGap = state.dimensions.toPixels(gap)
                                            }
                                            "rows" -> {
                                                val rows = node.get(attribute).intValue()
                                                // rows is ignored when it is not positive or when
                                                // the grid is the variant 11 built for "column".
                                                // columns below mirrors this, ignoring variant 10
                                                // built for "row".
                                                if (rows > 0 && grid.gridType != 11) {
                                                    grid.rows = rows
                                                }
                                            }
                                            "vGap" -> {
                                                val gap = node.get(attribute).floatValue()
                                                grid.verticalGap = state.dimensions.toPixels(gap)
                                            }
                                            "flags" -> {
                                                // flags is either a number used as it is, or text of
                                                // names joined by "|" and matched without regard to
                                                // case. For example,
                                                // "subGridByColRow|spansRespectWidgetOrder" sets
                                                // bits 1 and 2, giving 3. Unrecognized names add
                                                // nothing.
                                                var flags = 0
                                                var text: String? = ""
                                                try {
                                                    val flagsNode = node.get(attribute)
                                                    if (flagsNode is JsonNumberNode) {
                                                        flags = flagsNode.intValue()
                                                        text = ""
                                                    } else {
                                                        text = flagsNode.content()
                                                        flags = 0
                                                    }
                                                } catch (e: Exception) {
                                                    // A failure while reading the node is printed, and
                                                    // flags falls back to 0 with empty text.
                                                    System.err.println("Error parsing grid flags $e")
                                                    text = ""
                                                    flags = 0
                                                }
                                                // The text form rebuilds flags starting from 0, so
                                                // it replaces any earlier value rather than merging.
                                                // Empty text takes the numeric path and, with flags
                                                // at 0, also clears them.
                                                if (text != null && text.isNotEmpty()) {
                                                    val parts = text.split("|")
                                                    grid.flags = 0
                                                    for (part in parts) {
                                                        val lower = part.lowercase(Locale.getDefault())
                                                        if (lower != "subgridbycolrow") {
                                                            if (lower == "spansrespectwidgetorder") {
                                                                grid.flags = grid.flags or 2
                                                            }
                                                        } else {
                                                            grid.flags = grid.flags or 1
                                                        }
                                                    }
                                                } else {
                                                    grid.flags = flags
                                                }
                                            }
                                            "skips" -> {
                                                val skips = node.get(attribute).content()
                                                // skips and spans are stored only when their text
                                                // contains a colon. The weight lists below are
                                                // stored only when they contain a comma, so a single
                                                // weight such as "1" is dropped.
                                                if (skips != null && skips.contains(":")) {
                                                    grid.skips = skips
                                                }
                                            }
                                            "spans" -> {
                                                val spans = node.get(attribute).content()
                                                if (spans != null && spans.contains(":")) {
                                                    grid.spans = spans
                                                }
                                            }
                                            "rowWeights" -> {
                                                val weights = node.get(attribute).content()
                                                if (weights != null && weights.contains(",")) {
                                                    grid.rowWeights = weights
                                                }
                                            }
                                            "columns" -> {
                                                val columns = node.get(attribute).intValue()
                                                if (columns > 0 && grid.gridType != 10) {
                                                    grid.columns = columns
                                                }
                                            }
                                            "columnWeights" -> {
                                                val weights = node.get(attribute).content()
                                                if (weights != null && weights.contains(",")) {
                                                    grid.columnWeights = weights
                                                }
                                            }
                                            else -> SceneParser.applyAttribute(
                                                variables, attribute, state, node, state.reference(key)
                                            )
                                        }
                                    }
                                }
                                "hChain", "vChain" -> {
                                    // "hChain" takes helper(1) from the state as a horizontal
                                    // chain, and "vChain" takes helper(2) as a vertical one. The
                                    // root key is then recorded on the chain.
                                    val chain: ChainElement = if (type[0] == 'h') {
                                        state.helper(1) as HorizontalChainElement
                                    } else {
                                        state.helper(2) as VerticalChainElement
                                    }
                                    chain.key = key
                                    for (attribute in node.keys()) {
                                        when (attribute) {
                                            "bottom", "end", "top", "left", "right", "start" ->
                                                SceneParser.parseChainConstraint(variables, attribute, state, node, chain)
                                            "contains" -> {
                                                // contains must be a non-empty array. Otherwise an
                                                // error is printed and continue@keys skips the
                                                // remaining attributes of this chain node. Each
                                                // element is either a bare id or an array of an id
                                                // followed by a weight and margins.
                                                val contained = node.get(attribute)
                                                if (contained is JsonArrayNode && contained.elements.size >= 1) {
                                                    for (index in 0 until contained.elements.size) {
                                                        val entry = contained.nodeAt(index)
                                                        if (entry is JsonArrayNode) {
                                                            if (entry.elements.size > 0) {
                                                                val id = entry.nodeAt(0).content()
                                                                val weight: Float
                                                                val preMargin: Float
                                                                val postMargin: Float
                                                                val preGoneMargin: Float
                                                                val postGoneMargin: Float
                                                                // Array length decides which values are present.
                                                                // Length 2 is [id, weight]. Length 3 adds one margin
                                                                // used for both sides. Length 4 gives separate pre
                                                                // and post margins, and length 6 adds pre and post
                                                                // gone margins. Any other length, such as 5, leaves
                                                                // everything NaN, so only the id is added. For
                                                                // example, ["a", 2, 8] gives weight 2 and both
                                                                // margins toPixels(8).
                                                                when (entry.elements.size) {
                                                                    2 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = Float.NaN
                                                                        postMargin = Float.NaN
                                                                        preGoneMargin = Float.NaN
                                                                        postGoneMargin = Float.NaN
                                                                    }
                                                                    3 -> {
                                                                        weight = entry.floatAt(1)
                                                                        postMargin = state.dimensions.toPixels(entry.floatAt(2))
                                                                        preMargin = postMargin
                                                                        preGoneMargin = Float.NaN
                                                                        postGoneMargin = Float.NaN
                                                                    }
                                                                    4 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = state.dimensions.toPixels(entry.floatAt(2))
                                                                        postMargin = state.dimensions.toPixels(entry.floatAt(3))
                                                                        preGoneMargin = Float.NaN
                                                                        postGoneMargin = Float.NaN
                                                                    }
                                                                    6 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = state.dimensions.toPixels(entry.floatAt(2))
                                                                        postMargin = state.dimensions.toPixels(entry.floatAt(3))
                                                                        preGoneMargin = state.dimensions.toPixels(entry.floatAt(4))
                                                                        postGoneMargin = state.dimensions.toPixels(entry.floatAt(5))
                                                                    }
                                                                    else -> {
                                                                        preMargin = Float.NaN
                                                                        postMargin = Float.NaN
                                                                        preGoneMargin = Float.NaN
                                                                        postGoneMargin = Float.NaN
                                                                        weight = Float.NaN
                                                                    }
                                                                }
                                                                // NaN marks a value as absent. Only non-NaN values
                                                                // are written, each keyed by the id's text, and the
                                                                // gone-margin maps are created only when first
                                                                // needed.
                                                                chain.add(id)
                                                                val name = id.toString()
                                                                if (!weight.isNaN()) {
                                                                    chain.weights.put(name, weight)
                                                                }
                                                                if (!preMargin.isNaN()) {
                                                                    chain.preMargins.put(name, preMargin)
                                                                }
                                                                if (!postMargin.isNaN()) {
                                                                    chain.postMargins.put(name, postMargin)
                                                                }
                                                                if (!preGoneMargin.isNaN()) {
                                                                    if (chain.preGoneMargins == null) {
                                                                        chain.preGoneMargins = HashMap()
                                                                    }
                                                                    chain.preGoneMargins.put(name, preGoneMargin)
                                                                }
                                                                if (!postGoneMargin.isNaN()) {
                                                                    if (chain.postGoneMargins == null) {
                                                                        chain.postGoneMargins = HashMap()
                                                                    }
                                                                    chain.postGoneMargins.put(name, postGoneMargin)
                                                                }
                                                            }
                                                        } else {
                                                            // A bare element contributes only its content as an
                                                            // id, with no weight or margins.
                                                            chain.add(entry.content())
                                                        }
                                                    }
                                                } else {
                                                    System.err.println(
                                                        "$key contains should be an array \"${contained.content()}\""
                                                    )
                                                    continue@keys
                                                }
                                            }
                                            "style" -> {
                                                // style is either text or an array [style, bias],
                                                // and the array form also sets the chain's bias. Any
                                                // name other than packed or spread_inside, including
                                                // a misspelled one, gives SPREAD.
                                                val styleNode = node.get(attribute)
                                                val style: String
                                                if (styleNode is JsonArrayNode && styleNode.elements.size > 1) {
                                                    style = styleNode.stringAt(0)
                                                    chain.bias = styleNode.floatAt(1)
                                                } else {
                                                    style = styleNode.content()
                                                }
                                                chain.style = when (style) {
                                                    "packed" -> ChainMode.PACKED
                                                    "spread_inside" -> ChainMode.SPREAD_INSIDE
                                                    else -> ChainMode.SPREAD
                                                }
                                            }
                                        }
                                    }
                                }
                                "barrier" -> {
                                    // isRtl is read once per barrier and decides how start and end
                                    // map to direction codes.
                                    val rtl = state.isRtl
                                    val reference = state.reference(key)
                                    val facade = reference.facade
                                    // A barrier facade is created only when missing or of another
                                    // class. A new one starts with direction 4 until a direction
                                    // attribute changes it.
                                    if (facade == null || facade !is BarrierElement) {
                                        val barrier = BarrierElement(state, 5)
                                        barrier.direction = 4
                                        reference.facade = barrier
                                        reference.setWidget(barrier.widget())
                                    }
                                    val barrier = reference.facade as BarrierElement
                                    // direction maps bottom to 6, top to 5, left to 1 and right to
                                    // 2. start gives 1 and end gives 2 in left-to-right layouts,
                                    // and they swap when isRtl is true, so in RTL start equals
                                    // right. Unknown names leave the direction unchanged.
                                    for (attribute in node.keys()) {
                                        when (attribute) {
                                            "margin" -> {
                                                // margin is used only when it is a number node. Any
                                                // other type gives NaN, and the barrier's margin is
                                                // left as it was.
                                                val marginNode = node.getOrNull(attribute)
                                                val margin =
                                                    if (marginNode is JsonNumberNode) marginNode.floatValue() else Float.NaN
                                                if (!margin.isNaN()) {
                                                    barrier.setMargin(state.dimensions.toPixels(margin))
                                                }
                                            }
                                            "direction" -> when (node.getString(attribute)) {
                                                "bottom" -> barrier.direction = 6
                                                "end" -> barrier.direction = if (rtl) 1 else 2
                                                "top" -> barrier.direction = 5
                                                "left" -> barrier.direction = 1
                                                "right" -> barrier.direction = 2
                                                "start" -> barrier.direction = if (rtl) 2 else 1
                                            }
                                            "contains" -> {
                                                // Same array-only contains rule as for grids: the
                                                // text of each element names a reference added to
                                                // the barrier.
                                                val contained = node.getOrNull(attribute)
                                                val list: JsonContainerNode? =
                                                    if (contained is JsonArrayNode) contained else null
                                                if (list != null) {
                                                    for (index in 0 until list.elements.size) {
                                                        barrier.add(state.reference(list.nodeAt(index).content()))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                "hFlow", "vFlow" -> {
                                    // vFlow gives 1 and builds its FlowElement with 8, while hFlow
                                    // gives 0 and uses 7. The type attribute, which is itself
                                    // among the keys looped over below, sets orientation again
                                    // from the same name.
                                    val vertical = if (type[0] == 'v') 1 else 0
                                    val reference = state.reference(key)
                                    val facade = reference.facade
                                    if (facade == null || facade !is FlowElement) {
                                        val helper: HelperElement = if (vertical != 0) {
                                            FlowElement(state, 8)
                                        } else {
                                            FlowElement(state, 7)
                                        }
                                        reference.facade = helper
                                        reference.setWidget(helper.widget())
                                    }
                                    val flow = reference.facade as FlowElement
                                    // hAlign maps end to 1, start to 0 and anything else to 2.
                                    // vAlign maps baseline to 3, bottom to 1, top to 0 and
                                    // anything else to 2.
                                    for (attribute in node.keys()) {
                                        when (attribute) {
                                            "hAlign" -> flow.horizontalAlign = when (node.get(attribute).content()) {
                                                "end" -> 1
                                                "start" -> 0
                                                else -> 2
                                            }
                                            "hStyle" -> {
                                                // A style array reads [first, main, last], with last
                                                // optional, while plain text sets only the main
                                                // style. Empty strings mean not given and leave the
                                                // existing style, so ["packed", "spread"] sets the
                                                // first and main styles but not the last.
                                                val styleNode = node.get(attribute)
                                                val firstStyle: String
                                                val mainStyle: String
                                                val lastStyle: String
                                                if (styleNode is JsonArrayNode && styleNode.elements.size > 1) {
                                                    firstStyle = styleNode.stringAt(0)
                                                    mainStyle = styleNode.stringAt(1)
                                                    lastStyle = if (styleNode.elements.size > 2) styleNode.stringAt(2) else ""
                                                } else {
                                                    mainStyle = styleNode.content()
                                                    firstStyle = ""
                                                    lastStyle = ""
                                                }
                                                if (mainStyle != "") {
                                                    flow.horizontalStyle = ChainMode.fromName(mainStyle)
                                                }
                                                if (firstStyle != "") {
                                                    flow.firstHorizontalStyle = ChainMode.fromName(firstStyle)
                                                }
                                                if (lastStyle != "") {
                                                    flow.lastHorizontalStyle = ChainMode.fromName(lastStyle)
                                                }
                                            }
                                            "hFlowBias" -> {
                                                // Bias takes a number or [first, main, last], with
                                                // last optional. The value 0.5 also serves as the
                                                // not-given marker, so an explicit first or last
                                                // bias of 0.5 is never written. For example, [0.2,
                                                // 0.7] sets horizontalBias 0.7 and
                                                // firstHorizontalBias 0.2 and leaves the last bias
                                                // untouched.
                                                val biasNode = node.get(attribute)
                                                var firstBias = 0.5f
                                                var lastBias = 0.5f
                                                val bias: Float
                                                if (biasNode is JsonArrayNode && biasNode.elements.size > 1) {
                                                    firstBias = biasNode.floatAt(0)
                                                    bias = biasNode.floatAt(1)
                                                    if (biasNode.elements.size > 2) {
                                                        lastBias = biasNode.floatAt(2)
                                                    }
                                                } else {
                                                    bias = biasNode.floatValue()
                                                }
                                                // Only the assignments are inside the try. A
                                                // NumberFormatException from them is swallowed, but
                                                // failures while reading biasNode above are not
                                                // caught here.
                                                try {
                                                    flow.horizontalBias = bias
                                                    if (firstBias != 0.5f) {
                                                        flow.firstHorizontalBias = firstBias
                                                    }
                                                    if (lastBias != 0.5f) {
                                                        flow.lastHorizontalBias = lastBias
                                                    }
                                                } catch (e: NumberFormatException) {
                                                }
                                            }
                                            "vAlign" -> flow.verticalAlign = when (node.get(attribute).content()) {
                                                "baseline" -> 3
                                                "bottom" -> 1
                                                "top" -> 0
                                                else -> 2
                                            }
                                            "vStyle" -> {
                                                // Same [first, main, last] parsing as hStyle,
                                                // applied to the vertical styles.
                                                val styleNode = node.get(attribute)
                                                val firstStyle: String
                                                val mainStyle: String
                                                val lastStyle: String
                                                if (styleNode is JsonArrayNode && styleNode.elements.size > 1) {
                                                    firstStyle = styleNode.stringAt(0)
                                                    mainStyle = styleNode.stringAt(1)
                                                    lastStyle = if (styleNode.elements.size > 2) styleNode.stringAt(2) else ""
                                                } else {
                                                    mainStyle = styleNode.content()
                                                    firstStyle = ""
                                                    lastStyle = ""
                                                }
                                                if (mainStyle != "") {
                                                    flow.verticalStyle = ChainMode.fromName(mainStyle)
                                                }
                                                if (firstStyle != "") {
                                                    flow.firstVerticalStyle = ChainMode.fromName(firstStyle)
                                                }
                                                if (lastStyle != "") {
                                                    flow.lastVerticalStyle = ChainMode.fromName(lastStyle)
                                                }
                                            }
                                            "padding" -> {
                                                // Same padding rules as the grid branch: [4, 8]
                                                // gives start 4, top 8, end 4 and bottom 8 before
                                                // toPixels and rounding.
                                                val padding = node.get(attribute)
                                                val start: Float
                                                val top: Float
                                                val end: Float
                                                val bottom: Float
                                                if (padding is JsonArrayNode && padding.elements.size > 1) {
                                                    start = padding.numberAt(0).toFloat()
                                                    top = padding.numberAt(1).toFloat()
                                                    if (padding.elements.size > 2) {
                                                        end = padding.numberAt(2).toFloat()
                                                        bottom = try {
                                                            padding.numberAt(3).toFloat()
                                                        } catch (e: ArrayIndexOutOfBoundsException) {
                                                            0f
                                                        }
                                                    } else {
                                                        end = start
                                                        bottom = top
                                                    }
                                                } else {
                                                    start = padding.intValue().toFloat()
                                                    bottom = start
                                                    end = bottom
                                                    top = end
                                                }
                                                flow.paddingStart = Math.round(state.dimensions.toPixels(start))
                                                flow.paddingTop = Math.round(state.dimensions.toPixels(top))
                                                flow.paddingEnd = Math.round(state.dimensions.toPixels(end))
                                                flow.paddingBottom = Math.round(state.dimensions.toPixels(bottom))
                                            }
                                            "vFlowBias" -> {
                                                // Same parsing as hFlowBias, again treating 0.5 as
                                                // not given for the first and last bias.
                                                val biasNode = node.get(attribute)
                                                var firstBias = 0.5f
                                                var lastBias = 0.5f
                                                val bias: Float
                                                if (biasNode is JsonArrayNode && biasNode.elements.size > 1) {
                                                    firstBias = biasNode.floatAt(0)
                                                    bias = biasNode.floatAt(1)
                                                    if (biasNode.elements.size > 2) {
                                                        lastBias = biasNode.floatAt(2)
                                                    }
                                                } else {
                                                    bias = biasNode.floatValue()
                                                }
                                                try {
                                                    flow.verticalBias = bias
                                                    if (firstBias != 0.5f) {
                                                        flow.firstVerticalBias = firstBias
                                                    }
                                                    if (lastBias != 0.5f) {
                                                        flow.lastVerticalBias = lastBias
                                                    }
                                                } catch (e: NumberFormatException) {
                                                }
                                            }
                                            "contains" -> {
                                                // Flow contains uses the chain format with fewer
                                                // values: there are no gone margins, and the maps
                                                // are keyed by the id string itself. A non-array or
                                                // empty value prints an error and skips the rest of
                                                // this node via continue@keys.
                                                val contained = node.get(attribute)
                                                if (contained is JsonArrayNode && contained.elements.size >= 1) {
                                                    for (index in 0 until contained.elements.size) {
                                                        val entry = contained.nodeAt(index)
                                                        if (entry is JsonArrayNode) {
                                                            if (entry.elements.size > 0) {
                                                                val id = entry.nodeAt(0).content()
                                                                val weight: Float
                                                                val preMargin: Float
                                                                val postMargin: Float
                                                                // Length 2 is [id, weight]. Length 3 uses its third
                                                                // element for both margins, length 4 gives separate
                                                                // margins, and any other length adds the id alone.
                                                                // For example, ["x", 1, 4] stores weight 1 and pre
                                                                // and post margins of toPixels(4).
                                                                when (entry.elements.size) {
                                                                    2 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = Float.NaN
                                                                        postMargin = preMargin
                                                                    }
                                                                    3 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = state.dimensions.toPixels(entry.floatAt(2))
                                                                        postMargin = preMargin
                                                                    }
                                                                    4 -> {
                                                                        weight = entry.floatAt(1)
                                                                        preMargin = state.dimensions.toPixels(entry.floatAt(2))
                                                                        postMargin = state.dimensions.toPixels(entry.floatAt(3))
                                                                    }
                                                                    else -> {
                                                                        preMargin = Float.NaN
                                                                        postMargin = Float.NaN
                                                                        weight = Float.NaN
                                                                    }
                                                                }
                                                                flow.add(id)
                                                                if (!weight.isNaN()) {
                                                                    // The weight and margin maps are created lazily, so
                                                                    // they stay null for flows whose entries carry no
                                                                    // extra values.
                                                                    if (flow.weights == null) {
                                                                        flow.weights = HashMap()
                                                                    }
                                                                    flow.weights.put(id, weight)
                                                                }
                                                                if (!preMargin.isNaN()) {
                                                                    if (flow.preMargins == null) {
                                                                        flow.preMargins = HashMap()
                                                                    }
                                                                    flow.preMargins.put(id, preMargin)
                                                                }
                                                                if (!postMargin.isNaN()) {
                                                                    if (flow.postMargins == null) {
                                                                        flow.postMargins = HashMap()
                                                                    }
                                                                    flow.postMargins.put(id, postMargin)
                                                                }
                                                            }
                                                        } else {
                                                            flow.add(entry.content())
                                                        }
                                                    }
                                                } else {
                                                    System.err.println(
                                                        "$key contains should be an array \"${contained.content()}\""
                                                    )
                                                    continue@keys
                                                }
                                            }
                                            "maxElement" -> flow.maxElements = node.get(attribute).intValue()
                                            "hGap" -> flow.horizontalGap = node.get(attribute).intValue()
                                            "type" -> flow.orientation = if (node.get(attribute).content() == "hFlow") 0 else 1
                                            "vGap" -> flow.verticalGap = node.get(attribute).intValue()
                                            "wrap" -> {
                                                // wrap is looked up by name in WrapModes.byName, and
                                                // an unknown name stores -1. The maxElement, hGap
                                                // and vGap values above are stored as raw ints with
                                                // no toPixels conversion.
                                                val wrap = node.get(attribute).content()
                                                val modes = WrapModes.byName
                                                flow.wrapMode = if (modes.containsKey(wrap)) (modes[wrap] as Int) else -1
                                            }
                                            else -> SceneParser.applyAttribute(
                                                variables, attribute, state, node, state.reference(key)
                                            )
                                        }
                                    }
                                }
                                "hGuideline" -> SceneParser.parseGuideline(0, state, key, node)
                            }
                        } else {
                            // An object without a type is a plain widget. parseWidget receives the
                            // variables gathered from the keys read so far.
                            SceneParser.parseWidget(state, variables, key, node)
                        }
                    } else if (node is JsonNumberNode) {
                        // A bare number under a root key becomes an integer variable, just like a
                        // numeric entry inside Variables.
                        variables.values[key] = node.intValue()
                    }
                }
            }
        }
        // The Unit result becomes the value kind 27 returns from invoke.
        return Unit
    }

    /**
     * Returns Unit, a newly built object, a computed value or a message string, depending on kind.
     * Each branch reads only the slots it needs and casts them without checks, so the slot layout
     * noted for each branch must match what the code creating this instance passed in.
     */
    override fun invoke(): Any? {
        val untitledTitle = "Untitled note"
        when (kind) {
            // selectFolder is called on the view model before the folder id is passed to the
            // callback in second.
            2 -> {
                val folder = first as Folder
                (third as FolderViewModel).selectFolder(folder.id)
                (second as ValueCallback).invoke(folder.id)
                return Unit
            }
            3 -> {
                // checkNotNull throws IllegalStateException when the folder has no id, before any
                // task is launched.
                val folderId = checkNotNull((first as Folder).id)
                val viewModel = third as FolderViewModel
                // The WritableValue in second is set to null once Launcher.launch returns.
                Launcher.launch(androidx.lifecycle.M_2.i(viewModel), null, FolderTask(viewModel, folderId, null), 3)
                (second as WritableValue).value = null
                return Unit
            }
            4 -> {
                // Content and the nearest range are read when invoke runs, so each call builds its
                // ItemProvider from the current values rather than those present at construction.
                val content = (third as ReadableValue).value as ItemContent
                val listState = first as ListState
                val range = (listState.scrollPosition.nearestRange as RangeState).value as IndexRange
                val rangedContent = RangedContent(range, content)
                val scope = second as ItemScope
                return ItemProvider(listState, content, scope, rangedContent)
            }
            5 -> {
                val content = (first as WritableValue).value as ContentCallback
                val callback = (second as WritableValue).value as ValueCallback
                // third is a function returning the item count. Its Number result is truncated to
                // Int, so 3.9 would give 3.
                val count = ((third as () -> Any?).invoke() as Number).toInt()
                return PageItemProvider(content, callback, count)
            }
            6 -> {
                val coordinates = first as NodeCoordinates
                val source = second as BoundsSource
                val node = third as RevealNode
                // A null from requestedBounds means there is nothing to reveal, and the branch
                // returns null.
                val bounds = RevealNode.requestedBounds(node, coordinates, source)
                if (bounds != null) {
                    val container = node.container
                    // A packed viewport size of 0L calls Preconditions.fail with the message
                    // before any offset is computed.
                    if (PackedSize.equal(container.viewportSize, 0L)) {
                        Preconditions.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flipping the sign bit of both packed halves negates the offset
                    return bounds.translate(
                        container.offsetToReveal(bounds, container.viewportSize) xor -0x7FFFFFFF80000000L
                    )
                }
                return null
            }
            7 -> {
                // When the handle reports AccessGranted, the action in first runs. Any other
                // status sets the WritableValue in second to true instead.
                val status = (third as PermissionHandle).status()
                if (status == AccessGranted.INSTANCE) {
                    (first as GrantedAction).perform()
                } else {
                    (second as WritableValue).value = true
                }
                return Unit
            }
            8 -> {
                // The attach listener in first is removed from the view, and the release listener
                // in second is removed from the listener holder found for that same view.
                val view: View = third as HostView
                view.removeOnAttachStateChangeListener(first as HostAttachListener)
                val listener = second as ContainerReleaseListener
                SupportFunctions.listenerHolderOf(view).listeners.remove(listener)
                return Unit
            }
            9 -> {
                val channel = second as InteractionChannel
                val state = first as WritableValue
                // The task gets the state from first and the channel from second and is launched
                // in the TaskScope from third.
                val task = InteractionTask(state, channel, null)
                Launcher.launch(third as TaskScope, null, task, 1)
                return Unit
            }
            10 -> {
                // Only UrlLink items reach the handler, and any other TextLink does nothing. Every
                // path returns Unit.
                val link = (first as AnnotatedRange).item as TextLink
                val handler = second as LinkHandler
                if (link is UrlLink) {
                    try {
                        handler.open(link.url)
                    } catch (e: IllegalArgumentException) {
                        // links that cannot be opened are ignored
                    }
                }
                return Unit
            }
            11 -> {
                val service = second as AccountService
                // third is the completion function handed to AccountTask, which is launched in the
                // TaskScope held in first.
                val onDone = third as () -> Any?
                Launcher.launch(first as TaskScope, null, AccountTask(service, onDone, null), 3)
                return Unit
            }
            12 -> {
                // The panel's confirmChange callback decides whether the expand task is launched
                // at all. The branch returns true whether or not it approved.
                val confirm = (third as PanelState).dragState.confirmChange as ValueCallback
                if (confirm.invoke(PanelValue.Expanded) as Boolean) {
                    val panel = second as PanelState
                    Launcher.launch(first as TaskScope, null, PanelExpandTask(panel, null), 3)
                }
                return true
            }
            13 -> {
                val density = first as DensityInfo
                val callback = second as ValueCallback
                val config = third as PanelConfig
                // Builds a PanelWindow from the config in third, the density in first and the
                // callback in second.
                return PanelWindow(config, density, callback)
            }
            14 -> {
                // Installs the batch and scope, clears nodeCounts and indexOverrides and turns
                // recording off. The nested finally blocks restore each value in reverse order of
                // setting, so the controller and recorder are back in their prior state when the
                // exception leaves. Because the branch always throws, it needs no return.
                val controller = third as CompositionController
                val recorder = controller.changeRecorder
                val batch = first as ChangeBatch
                val scope = second as ScopeSnapshot
                // previousBatch is captured before the outer try, so the outer finally can put it
                // back whatever happens inside.
                val previousBatch = recorder.batch
                try {
                    recorder.batch = batch
                    val previousScope = controller.pendingScope
                    val previousCounts = controller.nodeCounts
                    val previousOverrides = controller.indexOverrides
                    // Both fields are nulled only after their old values are saved, and they are
                    // restored together with pendingScope in the middle finally.
                    controller.nodeCounts = null
                    controller.indexOverrides = null
                    try {
                        controller.pendingScope = scope
                        val previousEnabled = recorder.enabled
                        try {
                            recorder.enabled = false
                            // this path always ends in a NullPointerException
                            throw NullPointerException()
                        } finally {
                            // enabled is restored first, before the pending scope, counts,
                            // overrides and batch are put back by the outer finally blocks.
                            recorder.enabled = previousEnabled
                        }
                    } finally {
                        controller.pendingScope = previousScope
                        controller.nodeCounts = previousCounts
                        controller.indexOverrides = previousOverrides
                    }
                } finally {
                    recorder.batch = previousBatch
                }
            }
            15 -> {
                // Wraps code 6, the callback from first and the result from second in a
                // TaskRunnable and hands it to the executor in third, which decides when it runs.
                val result = second as kotlin.jvm.internal.y_2
                val callback = first as CredentialCallback
                (third as Executor).execute(TaskRunnable(6, callback, result))
                return Unit
            }
            16 -> {
                // Logs the failure under the tag PlayServicesImpl, then posts a TaskRunnable with
                // code 7, the callback and the error. Here the executor is in first, not in third
                // as in kinds 15 and 17.
                val error = third as Exception
                Tracking.logMessage("PlayServicesImpl", "During clear credential sign out failed with $error")
                val callback = second as CredentialCallback
                (first as Executor).execute(TaskRunnable(7, callback, error))
                return Unit
            }
            17 -> {
                // Same pattern as kind 15 with code 8, passing second through without a cast.
                val callback = first as CredentialCallback
                (third as Executor).execute(TaskRunnable(8, callback, second))
                return Unit
            }
            // Builds a message from the two conflicting values and the field name. For example,
            // third "a", first "b" and field name "x" give: Attempting to assign conflicting
            // values 'a' and 'b' to field 'x'. A null first prints as null.
            18 -> return "Attempting to assign conflicting values '$third' and '${first as String?}' to field '" +
                ((second as FieldAssignment).descriptor as FieldDescriptor).name + '\''
            19 -> {
                // Nothing is written when first is null. Otherwise four config values are passed
                // as text under config.height, config.width, config.frame-rate and
                // config.bit-rate, and every call is skipped while h is null.
                val config = first as io.sentry.android.replay.t_2?
                if (config != null) {
                    val strategy = second as io.sentry.android.replay.capture.c_2
                    strategy.h?.l("config.height", config.b.toString())
                    strategy.h?.l("config.width", config.a.toString())
                    strategy.h?.l("config.frame-rate", config.e.toString())
                    strategy.h?.l("config.bit-rate", config.f.toString())
                }
                return Unit
            }
            // Kinds 20 to 24 each write one key with the first slot's text. toString on a null
            // slot yields the text null, so an absent value is still written as that text rather
            // than skipped.
            20 -> {
                (second as io.sentry.android.replay.capture.c_2).h
                    ?.l("replay.id", (first as io.sentry.protocol.t_2?).toString())
                return Unit
            }
            21 -> {
                (second as io.sentry.android.replay.capture.c_2).h
                    ?.l("segment.id", (first as Int?).toString())
                return Unit
            }
            22 -> {
                (second as io.sentry.android.replay.capture.c_2).h
                    ?.l("replay.type", (first as q2_2?).toString())
                return Unit
            }
            23 -> {
                // Unlike kinds 20 to 24, a null timestamp is passed as null itself rather than the
                // text null. A non-null one first goes through b0.
                val cache = (second as io.sentry.android.replay.capture.c_2).h
                if (cache != null) {
                    val timestamp = first as Date?
                    cache.l(
                        "segment.timestamp",
                        if (timestamp != null) io.sentry.config.a_2.b0(timestamp) else null
                    )
                }
                return Unit
            }
            24 -> {
                (second as io.sentry.android.replay.capture.c_2).h
                    ?.l("replay.screen-at-start", (first as String?).toString())
                return Unit
            }
            // Passes the QuerySpec and the optional CancellationSignal to the object in third and
            // returns its result unchanged.
            25 -> return (third as io.sentry.android.sqlite.e_2).q.v(first as QuerySpec, second as CancellationSignal?)
            26 -> {
                // A null activity is logged through Timber and reported as a failure on the
                // controller, with nothing launched. Otherwise the sign-in task is launched on
                // IoDispatcher in the TaskScope from second.
                val activity = third as Activity?
                if (activity == null) {
                    Timber.Forest.c("Failed to Sign in with Apple. Activity was null")
                    (first as SignInController).reportFailure("Failed to login with Apple")
                } else {
                    Launcher.launch(second as TaskScope, IoDispatcher.INSTANCE, AppleSignInTask(activity, null), 2)
                }
                return Unit
            }
            // The constraint-set work lives in applyConstraintSet, and its Unit result is returned
            // from here.
            27 -> return applyConstraintSet()
            28 -> {
                // Without a chain filter, the certificates in first are used as they are. With
                // one, the chain is trimmed for the host name in second. Every element is then
                // cast to X509Certificate, which throws ClassCastException for any other
                // certificate type.
                val chainFilter = (third as PinningPolicy).chainFilter
                var chain = first as List<Certificate>
                if (chainFilter != null) {
                    chain = chainFilter.trimChain(second as String, chain)
                }
                return chain.map { it as X509Certificate }
            }
            else -> {
                // Reached for every kind not matched above, including 0 and 1. The !! throws
                // NullPointerException when the policy has no chain filter. Otherwise the
                // session's certificates are trimmed against the host of the endpoint of the
                // target in second.
                val chainFilter = (third as PinningPolicy).chainFilter!!
                val certificates = (first as PeerSession).certificates()
                return chainFilter.trimChain((second as ConnectionTarget).endpoint.host, certificates)
            }
        }
    }
}
