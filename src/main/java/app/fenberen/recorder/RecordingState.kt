/*
 * Three states; only IDLE lets consent acceptance start the service.
 */
package app.fenberen.recorder

/** Where the recorder is: not recording, recording, or paused within a recording. */
enum class RecordingState {
    IDLE,
    RECORDING,
    PAUSED,
}
