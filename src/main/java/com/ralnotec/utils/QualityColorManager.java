package com.ralnotec.utils;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

import com.ralnotec.R;
import com.ralnotec.entities.PlanoItemCalidad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives each seat quality a background and text colour by interpolating between two HSL reference
 * colours chosen by the seat's fare rank within its group.
 */
public class QualityColorManager {


    private static final String QUALITY_CO = "CO";
    private static final String QUALITY_SC = "SC";
    private static final String QUALITY_C = "C";
    private static final String QUALITY_SU = "SU";

    // tabla con los colores de referencia (desde, hasta)
    // Cada color representado por un array de 3 float HSL (hue, sat, lightness)

    private static HashMap<String, float[][]> COLORS = new HashMap<String, float[][]>() {{
        // Hue is in degrees, saturation and lightness in 0..1, as ColorUtils.HSLToColor expects.
        // CO and SU share the same defaults.
        put(QUALITY_CO, new float[][]{new float[]{118, (float) .59, (float) .71}, new float[]{232, (float) .51, (float) .3}});
        put(QUALITY_SC, new float[][]{new float[]{318, (float) .70, (float) .73}, new float[]{303, (float) .69, (float) .19}});
        put(QUALITY_C, new float[][]{new float[]{51, (float) .7, (float) .7}, new float[]{0, (float) .8, (float) .33}});
        put(QUALITY_SU, new float[][]{new float[]{118, (float) .59, (float) .71}, new float[]{232, (float) .51, (float) .3}});
    }};

    /**
     * Each string must be "h,s,l". Unless both split into exactly three parts, the existing entry
     * is kept. A non-numeric part throws NumberFormatException.
     */
    private void addColorFromString(String colorCode, String from, String to)
    {
        if (from == null || to == null) return;

        String[] f = from.split(",");
        String[] t = to.split(",");
        float[][] colorTemp = null;

        if (f.length == 3 && t.length == 3) {
            colorTemp = new float[][]{
                    new float[]{Float.parseFloat(f[0]), Float.parseFloat(f[1]), Float.parseFloat(f[2])},
                    new float[]{Float.parseFloat(t[0]), Float.parseFloat(t[1]), Float.parseFloat(t[2])}
            };
        }

        if(colorTemp != null)
        {
            COLORS.remove(colorCode);
            COLORS.put(colorCode, colorTemp);
        }
    }

    /**
     * COLORS is static, so building an instance changes the colours used by every later
     * calculateColors call.
     */
    public QualityColorManager(Context context) {
        // los colores de referencia definidos en los recursos reemplazan
        // los valores por defecto de la tabla
        String coFrom = context.getString(R.string.color_reference_co_from);
        String coTo = context.getString(R.string.color_reference_co_to);
        String scFrom = context.getString(R.string.color_reference_sc_from);
        String scTo = context.getString(R.string.color_reference_sc_to);
        String cFrom = context.getString(R.string.color_reference_c_from);
        String cTo = context.getString(R.string.color_reference_c_to);
        String suFrom = context.getString(R.string.color_reference_su_from);
        String suTo = context.getString(R.string.color_reference_su_to);
        addColorFromString(QUALITY_CO, coFrom, coTo);
        addColorFromString(QUALITY_SC, scFrom, scTo);
        addColorFromString(QUALITY_C, cFrom, cTo);
        addColorFromString(QUALITY_SU, suFrom, suTo);
    }

    public static void calculateColors(List<PlanoItemCalidad> calidades) {
        HashMap<String, List<PlanoItemCalidad>> calidadSplitMap = new HashMap<>();
        String s;
        // las calidades vienen con la forma "CALIDAD_OPCIONAL",
        // sin importar en que orden estén las calidades:
        // ejemplo: ["C","CO", "CO_EXTRA, "SC_EXTRA", "SC", "SC_BONUS"]
        // resultado :
        // ["C" = List(PlanoItemCalidad("C")), "CO" = List(PlanoItemCalidad("CO_EXTRA"),PlanoItemCalidad("CO")), "SC" = List(PlanoItemCalidad("SC"),PlanoItemCalidad("SC_EXTRA"),PlanoItemCalidad("SC_BONUS"))]
        // Saca el string hasta el _ y crea una lista de las calidades con ese string.
        // Los códigos no reconocidos se agrupan bajo "generic".

        // 1. dividir las calidades según el código y el _
        for (int i = 0; i < calidades.size(); ++i) {
            s = calidades.get(i).getCodigo();
            // Prefix before the first underscore; a code without an underscore is its own prefix.
            String showingCode = s.split("_")[0];
            String key = showingCode.equals(QUALITY_CO)? QUALITY_CO: (showingCode.equals(QUALITY_C)? QUALITY_C: (showingCode.equals(QUALITY_SC)? QUALITY_SC: (showingCode.equals(QUALITY_SU)? QUALITY_SU: "generic")));
            if (!calidadSplitMap.containsKey(key)) {
                calidadSplitMap.put(key, new ArrayList<PlanoItemCalidad>());
            }
            calidadSplitMap.get(key).add(calidades.get(i));
        }

        int nmatch; // contará para ir numerando de menor a mayor las calidades según su tarifa
        float f; // fraccion, número de comparaciones/cantidad de calidades, tipo Real

        // 2. recorrer la tabla sequencialmente, comparando las tarifas para asignarle un número
        // según el orden de las mismas (orden de menor a mayor).
        // dos tarifas con el mismo precio reciben el mismo color
        for (Map.Entry<String, List<PlanoItemCalidad>> entry : calidadSplitMap.entrySet()) {
            List<PlanoItemCalidad> mylist = entry.getValue();
            for (int i = 0; i < mylist.size(); ++i) {

                if (mylist.size() > 1) {
                    nmatch = 0;

                    for (int j = 0; j < mylist.size(); j++) {
                        // Counts strictly cheaper fares, so equal fares share a rank. Fares 100,
                        // 100, 150 give nmatch 0, 0, 2 and f 0, 0, 1.
                        if (Float.parseFloat(mylist.get(j).getTarifa()) < Float.parseFloat(mylist.get(i).getTarifa()))
                            nmatch++;
                    }
                    // la fracción divide la cantidad de matcheos con la cantidad de calidades del grupo menos uno
                    f = ((float) nmatch) / ((float) (mylist.size() - 1));
                } else {
                    // A lone quality always gets the end colour of its gradient.
                    f = 1; // en este caso, solo hay 1 calidad en este grupo
                }
                int[] colors = QualityColorManager.getColor(entry.getKey(), f);
                mylist.get(i).set_bgColor(colors[0]);
                mylist.get(i).set_fgColor(colors[1]);
            }
        }
    }


    private static int[] getColor(String calidad, float pos) {
        // interpola entre los colores de referencia de la calidad según la posición
        // de la tarifa; devuelve el color de fondo y un color de texto claro u oscuro.

        float[][] gradient = COLORS.containsKey(calidad) ? COLORS.get(calidad) : COLORS.get(QUALITY_CO);
        float h, s, l;
        // Each channel is interpolated linearly, and hue does not wrap at 360. For C at pos 0.5:
        // h=25.5, s=0.75, l=0.515.
        h = gradient[0][0] + (gradient[1][0] - gradient[0][0]) * pos;
        s = gradient[0][1] + (gradient[1][1] - gradient[0][1]) * pos;
        l = gradient[0][2] + (gradient[1][2] - gradient[0][2]) * pos;

        float[] HSL = new float[]{h, s, l};
        // Text is translucent white when s*l ≤ 0.4, otherwise translucent black. For example,
        // 0.51*0.3=0.153 gives white.
        return new int[]{ColorUtils.HSLToColor(HSL), HSL[1] * HSL[2] <= 0.4 ? 0xA8FFFFFF : 0x8C000000};
    }
}
