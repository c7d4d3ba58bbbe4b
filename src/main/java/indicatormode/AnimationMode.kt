package indicatormode

/** How a page indicator moves its selected mark: NONE jumps to the new page, SLIDE follows the page scroll. */
enum class AnimationMode {
    NONE,
    SLIDE
}
