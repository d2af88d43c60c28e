package app.results

/** The result of one file import (DataImportControl): value is the stored (encrypted) file's path. */
class CommuterBenefitIdName(val value: String)
