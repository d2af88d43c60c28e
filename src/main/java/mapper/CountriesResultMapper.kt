package mapper

import app.dto.Countries
import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.CountryEntity

/**
 * The server's country list as entities, in the server's order.
 */
class CountriesResultMapper : ResultMapper() {

    override fun map(input: Any?): Any? =
            (input as Countries).countries.map { CountryEntity(it.countryCode2, it.countryCode3, it.countryName) }
}
