/*
 * Builds a province, city and zone tree from the bundled asset area.xml by walking the DOM under
 * the root element. A root child element with a "c" attribute becomes a province. A root child
 * without one is treated as a container: its children with "c" become cities, and its children
 * without "c" are containers of zones. Each city and zone is attached by cutting its code into
 * two-character province and city parts, then searching the lists built so far. So provinces must
 * come before the cities that refer to them in document order. Any exception stops the walk, and
 * the provinces gathered up to that point are still returned.
 */
package cn.syterix.smartconsumer.ui.activity.comregister.utils;

import android.content.Context;

import java.io.InputStream;

import cn.syterix.smartconsumer.ui.activity.comregister.beans.City;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.Province;
import cn.syterix.smartconsumer.ui.activity.comregister.beans.Zone;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AreaDataModel {

    /**
     * Returns the parsed provinces. When parsing fails, the result is empty or partial rather than
     * null, so callers can iterate it directly.
     */
    public static List<Province> getData(Context ctx) {
        List<Province> provinces = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document;
            // Try-with-resources closes the asset stream once parsing finishes, including when
            // parse throws.
            try (InputStream in = ctx.getAssets().open("area.xml")) {
                document = builder.parse(in);
            }

            Element root = document.getDocumentElement();

            NodeList items = root.getChildNodes();

            for (int i = 0; i < items.getLength(); i++) {
                Node node = items.item(i);

                // Text and whitespace nodes between elements are skipped; only element children
                // take part.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) node;

                    if (e.hasAttribute("c")) {
                        Province province = new Province();

                        // The province keeps only the first two characters of its code, for
                        // example "110000" gives "11". This is the key later matched by
                        // findProvinceByCode. A code shorter than two characters throws and ends
                        // the whole parse.
                        province.setCode(e.getAttribute("c").substring(0, 2));
                        // Unlike city and zone names, the province name keeps the full text
                        // content with no trimming at hyphens.
                        province.setName(e.getTextContent());
                        province.setCitys(new ArrayList<City>());

                        provinces.add(province);
                    } else {
                        addCitysToProvince(e, provinces);
                    }
                }
            }
            // Prints the province, city and zone totals to standard output as a diagnostic. They
            // do not affect the returned list.
            System.out.println(provinces.size());

            int cityCount = 0;
            int zoneCount = 0;

            for (int i = 0; i < provinces.size(); i++) {
                Province province = provinces.get(i);

                cityCount += province.getCitys().size();

                for (int j = 0; j < province.getCitys().size(); j++) {
                    zoneCount += province.getCitys().get(j).getZones().size();
                }
            }

            System.out.println(cityCount);
            System.out.println(zoneCount);
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println(e.getMessage());
        }

        return provinces;
    }

    private static void addCitysToProvince(Element element, List<Province> provinces) {
        NodeList nodeList = element.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) node;

                if (e.hasAttribute("c")) {
                    // For a code such as "110100", the province key is "11" and the city code is
                    // "01". A city whose province was not seen earlier is printed and dropped.
                    Province province = findProvinceByCode(e.getAttribute("c").substring(0, 2), provinces);

                    if (province != null) {
                        City city = new City();

                        city.setCode(e.getAttribute("c").substring(2, 4));
                        String name = e.getTextContent();
                        // Keeps only the text after the last hyphen, so "A-B" gives "B". With no
                        // hyphen, lastIndexOf returns -1, giving index 0 and the whole text.
                        city.setName(name.substring(name.lastIndexOf("-")+1));
                        city.setZones(new ArrayList<Zone>());

                        province.getCitys().add(city);
                    } else {
                        System.out.printf("%s,%s\n", e.getAttribute("c"), e.getTextContent());
                    }
                } else {
                    // A child element without "c" holds zones. Its children are resolved against
                    // the same provinces list.
                    addZonesToProvince(e, provinces);
                }
            }
        }
    }

    /**
     * Linear search by exact code. It returns the first match, so a duplicated province code only
     * ever gets cities on its first entry.
     */
    private static Province findProvinceByCode(String code, List<Province> provinces) {
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);

            if (province.getCode().equals(code)) {
                return province;
            }
        }

        return null;
    }

    private static void addZonesToProvince(Element element, List<Province> provinces) {
        NodeList nodeList = element.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) node;

                // A zone code such as "110101" splits into province "11", city "01" and zone "01".
                // The zone part is everything after the fourth character. A missing "c" gives an
                // empty string, which makes substring throw and ends getData's walk.
                String code = e.getAttribute("c");
                String pro = code.substring(0, 2);
                String cityCode = code.substring(2, 4);
                String zoneCode = code.substring(4);
                Province province = findProvinceByCode(pro, provinces);
                // If no province matches, province is null here and the resulting exception is
                // caught in getData, which returns what was built so far.
                City city = findCityByCode(cityCode, province.getCitys());

                // A zone whose city is unknown is printed as "code,text" and skipped.
                if (city == null) {
                    System.out.printf("%s,%s\n", code, e.getTextContent());
                } else {
                    Zone zone = new Zone();
                    zone.setCode(zoneCode);

                    String name = e.getTextContent();
                    zone.setValue(name.substring(name.lastIndexOf("-")+1));

                    city.getZones().add(zone);
                }
            }
        }
    }

    private static City findCityByCode(String code, List<City> cities) {
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);

            if (city.getCode().equals(code)) {
                return city;
            }
        }

        return null;
    }

}
