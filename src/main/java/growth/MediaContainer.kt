/*
 * Lets an object expose its BaseMedia items as a list that can be read and replaced.
 */
package growth

import com.bilibili.boxing.model.entity.BaseMedia

interface MediaContainer {
    var items: List<BaseMedia>
}
