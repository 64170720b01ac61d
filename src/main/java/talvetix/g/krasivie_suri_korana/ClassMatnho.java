package talvetix.g.krasivie_suri_korana;

/**
 * The table of the eight suras: list position i (0..7) is sura index k = i + 1 of the reading
 * screen. All four per-sura arrays are read at the same position.
 */
public class ClassMatnho {

    // номер суры в Коране
    String[] sura = {"1", "103", "108", "109", "110", "112", "113", "114"};

    // название суры
    String[] matni_maruzaho = {"Аль-Фатиха", "Аль-Аср", "Аль-Кяусар", "Аль-Кяфирун", "Ан-Наср",
            "Аль-Ихлас", "Аль-Фаляк", "Ан-Нас"};

    // длина аудио
    String[] darozii_audio = {"00:00:05", "00:00:05", "00:00:05", "00:00:05", "00:00:05",
            "00:00:05", "00:00:05", "00:00:05"};

    // аудио суры
    int[] audio_hoji = {R.raw.sura_1, R.raw.sura_2, R.raw.sura_3, R.raw.sura_4, R.raw.sura_5,
            R.raw.sura_6, R.raw.sura_7, R.raw.sura_8};

    // номера аятов суры 1: Бисмилля - её первый аят
    String[] raqam_oyat1 = {"1", "2", "3", "4", "5", "6", "7"};

    // номера аятов сур 2..8: Бисмилля без номера, затем аяты
    String[] raqam_oyat = {"", "1", "2", "3", "4", "5", "6"};
}
