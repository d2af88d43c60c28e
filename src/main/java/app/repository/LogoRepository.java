/*
 * Declares logo lookups by plan code: one sized by width and height, one by an animate flag and a
 * default image, and a hasLogo check.
 */
package app.repository;

import com.elrifen.d_entity.bean.LogoEntity;

public interface LogoRepository {

    LogoEntity logo(int width, int height, String planCode);

    LogoEntity logo(boolean animate, int defaultImage, String planCode);

    boolean hasLogo(String planCode);
}
