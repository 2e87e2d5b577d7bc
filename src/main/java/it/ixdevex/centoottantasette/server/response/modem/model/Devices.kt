/*
 * Holds the fixed vocabulary for home-network devices: room names, device-type tags, link kinds,
 * and the lookups between them. The type tag is the central key. mapProductNameToTag turns
 * incoming product names into tags, mapTagToProductName turns tags back into product names, and
 * getDeviceIconRes picks a drawable from a tag. All matching is exact and case-sensitive on the
 * string values, not on the constant names. The three lists are built lazily on first read and
 * then reused, and the object keeps no other state.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.R

/**
 * Device type and location constants, with mappings between device type tags, product names and icons.
 */
object Devices {
    // Locations
    const val LOCATION_CUCINA = "Cucina"
    const val LOCATION_SOGGIORNO = "Soggiorno"
    const val LOCATION_TINELLO = "Tinello"
    const val LOCATION_BAGNO = "Bagno"
    const val LOCATION_BAGNO_1 = "Bagno 1"
    const val LOCATION_BAGNO_2 = "Bagno 2"
    const val LOCATION_GIARDINO = "Giardino"
    const val LOCATION_TAVERNETTA = "Tavernetta"
    const val LOCATION_ESTERNO = "Esterno"
    const val LOCATION_CAMERA = "Camera"
    const val LOCATION_CAMERA1 = "Camera 1"
    const val LOCATION_CAMERA2 = "Camera 2"
    const val LOCATION_CAMERAGENITORI = "Camera genitori"
    const val LOCATION_BALCONE = "Balcone"
    const val LOCATION_BALCONE_1 = "Balcone 1"
    const val LOCATION_DISIMPEGNO = "Disimpegno"
    const val LOCATION_CORRIDOIO = "Corridoio"
    const val LOCATION_CORRIDOIO_1 = "Corridoio 1"
    const val LOCATION_UFFICIO = "Ufficio"
    const val LOCATION_ABITAZIONE = "Abitazione"
    const val LOCATION_INGRESSO = "Ingresso"
    const val LOCATION_LAVANDERIA = "Lavanderia"
    const val LOCATION_PERSONALE = "Personale"
    const val LOCATION_SCALE = "Scale"
    const val LOCATION_STUDIO = "Studio"
    const val LOCATION_RIPOSTIGLIO = "Ripostiglio"
    const val LOCATION_MANSARDA = "Mansarda"
    const val LOCATION_TERRAZZO = "Terrazzo"
    const val LOCATION_BOX = "Box"

    // Types
    const val TAG_ANTIFURTO = "Antifurto"
    const val TAG_AUTOMOTIVE = "Automotive"
    const val TAG_BLURAY = "Blu-ray"
    const val TAG_CLIMATIZZATORE = "Climatizzatore"
    const val TAG_CORNICEFOTO = "Cornice foto"
    /**
     * This is the tag stored for devices whose product name is exactly "TIMVISION", and
     * mapTagToProductName turns it back into that name.
     */
    const val TAG_CUBOVISION = "Cubovision"
    const val TAG_PLUGCOMPUTER = "Plug Computer"
    const val TAG_DECODER = "Decoder"
    const val TAG_DECODERDTT = "Decoder DTT"
    const val TAG_DECODERIPTV = "Decoder IPTV"
    const val TAG_DECODERSAT = "Decoder SAT"
    const val TAG_DECT = "DECT"
    const val TAG_DESKTOP = "Desktop"
    const val TAG_ELETTRODOMESTICO = "Elettrodomestico"
    const val TAG_DONGLE = "Dongle"
    const val TAG_DVD = "DVD"
    const val TAG_EBOOK = "Ebook"
    const val TAG_ENERGIA = "Energia"
    const val TAG_FOTOCAMERA = "Fotocamera"
    const val TAG_GAMECONSOLE = "Game Console"
    const val TAG_GAMEPORTABLE = "Game Portable"
    const val TAG_HARDDISK = "Hard Disk"
    const val TAG_HIFI = "Hi-Fi"
    const val TAG_HOMETHEATER = "Home Theater"
    const val TAG_HOST = "Host"
    const val TAG_ILLUMINAZIONE = "Illuminazione"
    const val TAG_MAC = "Mac"
    const val TAG_MEDIACENTER = "Media Center"
    const val TAG_MEDIAPLAYER = "Media Player"
    const val TAG_MP3 = "MP3"
    const val TAG_NAS = "NAS"
    const val TAG_NETBOOK = "Netbook"
    const val TAG_NETWORKING = "Networking"
    const val TAG_NOTEBOOK = "Notebook"
    const val TAG_PET_CARE = "Pet Care"
    const val TAG_PC = "PC"
    const val TAG_POS = "POS"
    const val TAG_RADIO = "Radio"
    const val TAG_REPEATER = "Repeater"
    const val TAG_ROBOT = "Robot"
    const val TAG_SMARTPHONE = "Smartphone"
    const val TAG_SMART_HOME = "Smart Home"
    const val TAG_SMART_LOCK = "Smart Lock"
    const val TAG_SMART_SPEAKER = "Smart Speaker"
    const val TAG_SMART_WATCH = "Smart Watch"
    const val TAG_STAMPANTE = "Stampante"
    const val TAG_TABLET = "Tablet"
    const val TAG_TERMOSTATO = "Termostato"
    /**
     * The five TIMvision tags differ in letter case from the product names that map to them, for
     * example "TIMVISION Box" versus "TIMvision box". A raw product name therefore reaches its own
     * icon only after passing through mapProductNameToTag, and otherwise falls back to the host
     * icon.
     */
    const val TAG_TIMVISION_BOX = "TIMvision box"
    const val TAG_TIMVISION_ZAPPER = "TIMvision zapper"
    const val TAG_TIMVISION_JADE = "TIMvision jade"
    const val TAG_TIMVISION_SKIPPER = "TIMvision skipper"
    const val TAG_TIMVISION_VSB = "TIMvision vsb"
    const val TAG_TV = "TV"
    /**
     * Lookups compare the value, not the constant name, so a device reported simply as "USB"
     * matches no tag and gets the host icon.
     */
    const val TAG_USB = "Dispositivo USB"
    const val TAG_VIDEOCAMERA = "Videocamera"
    const val TAG_VIDEOCITOFONO = "Videocitofono"
    const val TAG_VIDEOTELEFONO = "Videotelefono"
    const val TAG_WEBCAM = "Webcam"
    const val TAG_WELLNESS = "Wellness"

    /**
     * Maps a product name to the matching device type tag; unknown names are returned unchanged.
     */
    fun mapProductNameToTag(name: String): String {
        // Seven product names are rewritten to tags by exact, case-sensitive comparison. Anything
        // else passes through as it is, including an empty string or a differently cased name like
        // "timvision box". For example, "Smart Plug" becomes "Plug Computer", while "Smart TV" is
        // returned unchanged.
        return when (name) {
            "TIMVISION" -> TAG_CUBOVISION
            "TIMVISION Box" -> TAG_TIMVISION_BOX
            "TIMVISION Box Jade" -> TAG_TIMVISION_JADE
            "TIMVISION Android TV" -> TAG_TIMVISION_SKIPPER
            "Smart Plug" -> TAG_PLUGCOMPUTER
            "TIMVISION Box Atmosphere" -> TAG_TIMVISION_VSB
            "TIMVISION Box Zapper" -> TAG_TIMVISION_ZAPPER
            else -> name
        }
    }

    /**
     * Maps a device type tag to its product name; other tags are returned unchanged.
     */
    fun mapTagToProductName(deviceType: String): String {
        // This is the exact inverse of mapProductNameToTag over the same seven pairs, so a known
        // product name survives a round trip. An arbitrary string does not always survive it.
        // "Cubovision" is not a product name, so mapProductNameToTag leaves it alone, yet this
        // method then turns it into "TIMVISION".
        return when (deviceType) {
            TAG_CUBOVISION -> "TIMVISION"
            TAG_TIMVISION_BOX -> "TIMVISION Box"
            TAG_TIMVISION_ZAPPER -> "TIMVISION Box Zapper"
            TAG_TIMVISION_JADE -> "TIMVISION Box Jade"
            TAG_TIMVISION_SKIPPER -> "TIMVISION Android TV"
            TAG_PLUGCOMPUTER -> "Smart Plug"
            TAG_TIMVISION_VSB -> "TIMVISION Box Atmosphere"
            else -> deviceType
        }
    }
    /**
     * The lazy delegate builds this list once on first access, synchronizing that build by
     * default. The same read-only four-item list is returned every time after that.
     */
    val LINK_TYPES: List<String> by lazy {
        listOf("Wireless", "Ethernet", "HomePlug", "Offline")
    }

    /**
     * Contains all 29 location constants once each, in declaration order, so a new room constant
     * also needs an entry here to appear in the list.
     */
    val LOCATIONS: List<String> by lazy {
        listOf(
            LOCATION_CUCINA, LOCATION_SOGGIORNO, LOCATION_TINELLO, LOCATION_BAGNO, LOCATION_BAGNO_1,
            LOCATION_BAGNO_2, LOCATION_GIARDINO, LOCATION_TAVERNETTA, LOCATION_ESTERNO, LOCATION_CAMERA,
            LOCATION_CAMERA1, LOCATION_CAMERA2, LOCATION_CAMERAGENITORI, LOCATION_BALCONE, LOCATION_BALCONE_1,
            LOCATION_DISIMPEGNO, LOCATION_CORRIDOIO, LOCATION_CORRIDOIO_1, LOCATION_UFFICIO, LOCATION_ABITAZIONE, LOCATION_INGRESSO,
            LOCATION_LAVANDERIA, LOCATION_PERSONALE, LOCATION_SCALE, LOCATION_STUDIO,
            LOCATION_RIPOSTIGLIO, LOCATION_MANSARDA, LOCATION_TERRAZZO, LOCATION_BOX
        )
    }

    /**
     * Offers 50 of the 60 tags, in its own order rather than declaration order. It leaves out
     * Cornice foto, the DTT, IPTV and SAT decoder tags, Host and the five TIMvision tags, although
     * each of these still has its own branch in getDeviceIconRes.
     */
    val TYPES: List<String> by lazy {
        listOf(
            TAG_AUTOMOTIVE, TAG_CLIMATIZZATORE, TAG_CUBOVISION, TAG_DECODER, TAG_DECT,
            TAG_DESKTOP, TAG_ELETTRODOMESTICO, TAG_ILLUMINAZIONE, TAG_MEDIACENTER, TAG_NETWORKING, TAG_NOTEBOOK, TAG_PC,
            TAG_ANTIFURTO, TAG_TV, TAG_SMART_LOCK, TAG_STAMPANTE, TAG_TABLET, TAG_TERMOSTATO, TAG_WEBCAM,
            TAG_VIDEOCITOFONO, TAG_DONGLE, TAG_USB, TAG_BLURAY, TAG_DVD, TAG_EBOOK, TAG_ENERGIA,
            TAG_FOTOCAMERA, TAG_GAMECONSOLE, TAG_GAMEPORTABLE, TAG_HOMETHEATER, TAG_HARDDISK, TAG_HIFI,
            TAG_MAC, TAG_MEDIAPLAYER, TAG_MP3, TAG_NAS, TAG_NETBOOK, TAG_POS, TAG_RADIO, TAG_ROBOT,
            TAG_SMARTPHONE, TAG_SMART_HOME, TAG_SMART_SPEAKER, TAG_SMART_WATCH, TAG_VIDEOCAMERA,
            TAG_VIDEOTELEFONO, TAG_REPEATER, TAG_WELLNESS, TAG_PET_CARE, TAG_PLUGCOMPUTER
        )
    }

    /**
     * Returns the icon drawable for the given device type, falling back to the host icon.
     */
    fun getDeviceIconRes(deviceType: String): Int {
        // Each declared tag has its own branch, and every other string, including an empty one,
        // takes the else branch. For example, "Hard Disk" yields dev_harddisk, while "hard disk"
        // or "Frigo" yield dev_host.
        val iconRes = when (deviceType) {
            TAG_ANTIFURTO -> R.drawable.dev_antifurto
            TAG_AUTOMOTIVE -> R.drawable.dev_automotive
            TAG_BLURAY -> R.drawable.dev_bluray
            TAG_CLIMATIZZATORE -> R.drawable.dev_climatizzatore
            TAG_CORNICEFOTO -> R.drawable.dev_fotoframe
            TAG_CUBOVISION -> R.drawable.dev_cubovision
            TAG_PLUGCOMPUTER -> R.drawable.dev_plugcomputer
            TAG_DECODER -> R.drawable.dev_stb
            TAG_DECODERDTT -> R.drawable.dev_stbdtt
            TAG_DECODERIPTV -> R.drawable.dev_stbiptv
            TAG_DECODERSAT -> R.drawable.dev_stbsat
            TAG_DECT -> R.drawable.dev_dect
            TAG_DESKTOP -> R.drawable.dev_desktop
            TAG_ELETTRODOMESTICO -> R.drawable.dev_elettrodomestico
            TAG_DONGLE -> R.drawable.dev_dongle
            TAG_DVD -> R.drawable.dev_dvd
            TAG_EBOOK -> R.drawable.dev_ebook
            TAG_ENERGIA -> R.drawable.dev_energia
            TAG_FOTOCAMERA -> R.drawable.dev_fotocamera
            TAG_GAMECONSOLE -> R.drawable.dev_gameconsole
            TAG_GAMEPORTABLE -> R.drawable.dev_gameportable
            TAG_HARDDISK -> R.drawable.dev_harddisk
            TAG_HIFI -> R.drawable.dev_hifi
            TAG_HOMETHEATER -> R.drawable.dev_hometheatre
            // Host maps to the same drawable as the fallback, so the returned id alone does not
            // show whether the tag was recognised.
            TAG_HOST -> R.drawable.dev_host
            TAG_ILLUMINAZIONE -> R.drawable.dev_illuminazione
            TAG_MAC -> R.drawable.dev_mac
            TAG_MEDIACENTER -> R.drawable.dev_mediacenter
            TAG_MEDIAPLAYER -> R.drawable.dev_mediaplayer
            TAG_MP3 -> R.drawable.dev_musicportable
            TAG_NAS -> R.drawable.dev_nas
            TAG_NETBOOK -> R.drawable.dev_netbook
            TAG_NETWORKING -> R.drawable.dev_networking
            TAG_NOTEBOOK -> R.drawable.dev_notebook
            TAG_PET_CARE -> R.drawable.dev_petcare
            TAG_PC -> R.drawable.dev_pc
            TAG_POS -> R.drawable.dev_pos
            TAG_RADIO -> R.drawable.dev_radio
            TAG_REPEATER -> R.drawable.dev_repeater
            TAG_ROBOT -> R.drawable.dev_robot
            TAG_SMARTPHONE -> R.drawable.dev_smartphone
            TAG_SMART_HOME -> R.drawable.dev_smarthome
            TAG_SMART_LOCK -> R.drawable.dev_smart_lock
            TAG_SMART_SPEAKER -> R.drawable.dev_smartspeaker
            TAG_SMART_WATCH -> R.drawable.dev_smartwatch
            TAG_STAMPANTE -> R.drawable.dev_stampante
            TAG_TABLET -> R.drawable.dev_tablet
            TAG_TERMOSTATO -> R.drawable.dev_termostato
            TAG_TIMVISION_BOX -> R.drawable.dev_timvision_box
            TAG_TIMVISION_ZAPPER -> R.drawable.dev_timvision_zapper
            TAG_TIMVISION_JADE -> R.drawable.dev_timvision_jade
            TAG_TIMVISION_SKIPPER -> R.drawable.dev_timvision_skipper
            TAG_TIMVISION_VSB -> R.drawable.dev_timvision_vsb
            TAG_TV -> R.drawable.dev_tv
            TAG_USB -> R.drawable.dev_usb
            TAG_VIDEOCAMERA -> R.drawable.dev_videocamera
            TAG_VIDEOCITOFONO -> R.drawable.dev_videocitofono
            TAG_VIDEOTELEFONO -> R.drawable.dev_videotelefono
            TAG_WEBCAM -> R.drawable.dev_webcam
            TAG_WELLNESS -> R.drawable.dev_wellness
            else -> R.drawable.dev_host
        }
        return iconRes
    }
}
