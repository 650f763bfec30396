/*
 * Converts SDK readers into UI rows that flag the selected reader, and turns a row back into an
 * SDK reader.
 */
package esim.me.mapper

import esim.me.lpa.library.sdk.Reader

class ReaderMapper {
    fun mapToPresentationModel(readers: List<Reader>, selectedReader: Reader) =
        readers.map {
            // isSelected is true for each reader that compares equal to selectedReader.
            ReaderPresentationModel(
                name = it.name,
                isSelected = it == selectedReader,
                isAvailable = it.isAvailable
            )
        }

    /**
     * Rebuilds a Reader from the name and availability only, so the selection flag is dropped.
     */
    fun mapFromPresentationModel(reader: ReaderPresentationModel) =
        Reader(name = reader.name, isAvailable = reader.isAvailable)
}
