/*
 * Lays out square images as a grid inside a ConstraintLayout, below the view topId and above the
 * view bottomId. constraintImages moves each image into the parent if needed, picks the column
 * count from the image count and calls constraintSquare to wire the rows, then applies the whole
 * ConstraintSet once. constraintSquare chains first-row images to their neighbours and hangs each
 * later image under the one a row above it. As a result, the grid's left edge follows topId's
 * start and the first row's right edge follows bottomId's end.
 */
package com.cyvofen.x.shadduck.growth

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.utils.ResourceUtil

object ImageLayoutHelper {

    fun constraintImages(
        parent: ConstraintLayout,
        images: List<ImageView>,
        topId: Int,
        bottomId: Int,
        topMargin: Int = 0
    ) {
        // Starting from a clone keeps the parent's existing constraints; only the connections set
        // below change before applyTo writes them back.
        val constraint = ConstraintSet()
        constraint.clone(parent)

        val imageGap = ResourceUtil.getDimensionPixelSize(R.dimen.padding_small4)

        for (image in images) {
            // An image still attached to another parent is detached first, because a view can have
            // only one parent; an image already in parent stays where it is.
            if (image.parent != null && image.parent != parent) {
                val parentView = image.parent as ViewGroup
                parentView.removeView(image)
            }
            if (image.parent == null) {
                parent.addView(image)
            }
            // ConstraintSet addresses views by id, so every image needs a distinct id before this
            // call.
            constraint.setDimensionRatio(image.id, "1:1")
        }
        val displayDimension = 3
        val imageSize = images.size
        // Column count by image count: 1 gives one column, 2 and 4 give rows of two, and 3 or 5 to
        // 9 give rows of three. Any other count, including zero, gets no position constraints,
        // only the reparenting and ratio above.
        when (imageSize) {
            1 -> constraintSquare(constraint, images, topId, bottomId, 1, imageGap, topMargin)
            2, 4 -> constraintSquare(constraint, images, topId, bottomId, 2, imageGap, topMargin)
            3, in 5..9 -> constraintSquare(
                constraint,
                images,
                topId,
                bottomId,
                displayDimension,
                imageGap,
                topMargin
            )
        }
        constraint.applyTo(parent)
    }

    /**
     * lineSize is the number of columns. margin is the gap between images both across and down;
     * topMargin is the gap under topId.
     */
    private fun constraintSquare(
        constraint: ConstraintSet,
        images: List<ImageView>,
        topId: Int,
        bottomId: Int,
        lineSize: Int,
        margin: Int,
        topMargin: Int
    ) {
        val size = images.size
        val endIndex = size - 1
        for (index in 0 until size) {
            val imageId = images[index].id
            if (index < lineSize) {
                if (index == 0) {
                    constraint.connect(imageId, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM,topMargin)
                    constraint.connect(imageId, ConstraintSet.START, topId, ConstraintSet.START)
                    // With only one row, the first image and bottomId are tied to each other in
                    // both directions, so bottomId sits directly below the row.
                    if (endIndex < lineSize) {
                        constraint.connect(
                            imageId,
                            ConstraintSet.BOTTOM,
                            bottomId,
                            ConstraintSet.TOP
                        )
                        constraint.connect(
                            bottomId,
                            ConstraintSet.TOP,
                            imageId,
                            ConstraintSet.BOTTOM
                        )
                    }
                } else {
                    val lastImageId = images[index - 1].id
                    // Start and end are connected in both directions, which forms a horizontal
                    // chain across the first row with margin between neighbours.
                    constraint.connect(
                        imageId,
                        ConstraintSet.START,
                        lastImageId,
                        ConstraintSet.END
                    )
                    constraint.connect(
                        lastImageId,
                        ConstraintSet.END,
                        imageId,
                        ConstraintSet.START,
                        margin
                    )
                    constraint.connect(imageId, ConstraintSet.TOP, lastImageId, ConstraintSet.TOP)
                    constraint.connect(
                        imageId,
                        ConstraintSet.BOTTOM,
                        lastImageId,
                        ConstraintSet.BOTTOM
                    )
                }
                // The last column of the first row ties its end to bottomId's end, closing the
                // chain on the right.
                if (index == lineSize - 1) {
                    constraint.connect(imageId, ConstraintSet.END, bottomId, ConstraintSet.END)
                }
            } else {
                // Example with 5 images and 3 columns: index 3 sits under index 0 and index 4
                // under index 1, each spanning the same start and end as the image above it.
                val topImageId = images[index - lineSize].id
                constraint.connect(imageId, ConstraintSet.START, topImageId, ConstraintSet.START)
                constraint.connect(imageId, ConstraintSet.END, topImageId, ConstraintSet.END)
                constraint.connect(
                    imageId,
                    ConstraintSet.TOP,
                    topImageId,
                    ConstraintSet.BOTTOM,
                    margin
                )
                constraint.connect(topImageId, ConstraintSet.BOTTOM, imageId, ConstraintSet.TOP)
                // The final image is tied to bottomId; for 5 images that is index 4, so bottomId
                // follows the lowest row.
                if (index == endIndex) {
                    constraint.connect(
                        imageId,
                        ConstraintSet.BOTTOM,
                        bottomId,
                        ConstraintSet.TOP
                    )
                    constraint.connect(
                        bottomId,
                        ConstraintSet.TOP,
                        imageId,
                        ConstraintSet.BOTTOM
                    )
                }
            }
        }
    }

}
