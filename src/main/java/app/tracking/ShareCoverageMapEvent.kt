package app.tracking

/** The floor plan shared from the create screen (the share action): "Condividi" sets it apart from the drawing and import events. */
val ShareCoverageMapEvent = TrackInfo(
    "187:Modem:Planimetria Condividi",
    "Modem",
    "Planimetria",
    "Condividi"
)
