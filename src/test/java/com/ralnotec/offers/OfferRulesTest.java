/*
 * Checks BusinessModel.splitOffers, which turns one agency rule into one offer for each company in
 * its dates map and each discount kind set on it. Each expected string gives the offer's rule id
 * (rule, kind and company), its discount text, its company's logo URL and its purchasable dates.
 * Offers come grouped by company in map order, then by kind.
 */
package com.ralnotec.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnotec.entities.Offer;
import com.ralnotec.entities.OfferCompanyDates;
import com.ralnotec.model.BusinessModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** How an agency rule becomes offers: one per company and discount kind, each with its own id. */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest {

    /**
     * Builds rule 7 with one dates entry per company, kept in the given order by LinkedHashMap.
     * The day is bumped before it is used, so the first company gets 1700086400000 and the second
     * 1700172800000, which lets the checks tell each offer's dates apart.
     */
    private static Offer rule(String... companies) {
        Offer offer = new Offer(7);
        Map<String, OfferCompanyDates> dates = new LinkedHashMap<>();
        long day = 1700000000000L;
        for (String company : companies) {
            OfferCompanyDates d = new OfferCompanyDates();
            d.setCompanyId(company);
            d.setCompanyURL("logo/" + company);
            d.setPurchaseableDates(new ArrayList<>(Collections.singletonList(day += 86400000L)));
            dates.put(company, d);
        }
        offer.setCompaniesDates(dates);
        return offer;
    }

    private static List<String> describe(List<Offer> offers) {
        List<String> out = new ArrayList<>();
        for (Offer o : offers) out.add(o.getRuleId() + " " + o.getDiscountText() + " " + o.getCarrierURL() + " " + o.getPurchaseableDates());
        return out;
    }

    @Test
    public void oneOfferPerCompanyAndKindEachWithOnlyItsDiscount() throws Exception {
        BusinessModel model = BusinessModel.getInstance(null, RuntimeEnvironment.getApplication());
        Offer several = rule("A", "B");
        several.setDiscountPercentage(10);
        several.setDiscountBy2(5);
        several.setDiscountBy4(12);
        List<String> split = describe(model.splitOffers(several));
        assertEquals(Arrays.asList("7-1-A 10% logo/A [1700086400000]", "7-2-A 5% logo/A [1700086400000]", "7-4-A 12% logo/A [1700086400000]",
                "7-1-B 10% logo/B [1700172800000]", "7-2-B 5% logo/B [1700172800000]", "7-4-B 12% logo/B [1700172800000]"), split);
        assertEquals("the rule itself is left as it was", "7-1-null", several.getRuleId());

        Offer single = rule("C");
        single.setDiscountFixed(2000.5f);
        // A fixed discount of 2000.5 shows as $2000, so the decimals are dropped from the text.
        assertEquals(Collections.singletonList("7-1-C $2000 logo/C [1700086400000]"), describe(model.splitOffers(single)));

        Offer noCompany = rule();
        noCompany.setDiscountBy3(8);
        // With no companies there is nothing to split into, even though a discount is set.
        assertTrue(model.splitOffers(noCompany).isEmpty());
    }
}
