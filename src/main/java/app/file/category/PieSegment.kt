package app.file.category

/** One share of the storage ring (0..1 of the total), as the view model computes it. */
typealias PieSegment = Float
