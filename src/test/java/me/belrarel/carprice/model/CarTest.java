/*
 * Checks Car from both ends: its constructor reading a recognition answer's JSON, and a save() and
 * findAll round trip through LitePal that every field survives.
 */
package me.belrarel.carprice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Test
    public void readsTheFirstResultUpToTheFirstMissingBaikeField() {
        // Only the first of the two results is read, with the color taken from the top-level
        // color_result; its baike_info has a URL and a description but no image entry.
        Car car = new Car(JsonParser.parseString("{\"color_result\":\"黑色\",\"result\":["
                + "{\"name\":\"奥迪A4L\",\"year\":\"2018\",\"score\":0.93,"
                + "\"baike_info\":{\"baike_url\":\"http://baike.baidu.com/item/a4l\",\"description\":\"豪华车\"}},"
                + "{\"name\":\"奥迪A6L\",\"year\":\"2017\",\"score\":0.02,\"baike_info\":{}}]}"));
        assertEquals("奥迪A4L", car.getName());
        assertEquals("2018", car.getYear());
        assertEquals(0.93f, car.getScore(), 0);
        assertEquals("黑色", car.getColor());
        assertEquals("http://baike.baidu.com/item/a4l", car.getBaikeUrl());
        assertNull(car.getBaikeImgUrl());
        // The description is present yet comes back null, so reading Baike fields stops at the
        // first missing one, here the image.
        assertNull(car.getBaikeDesp());
    }

    @Test
    public void savedCarsComeBackWithEveryField() {
        Car car = new Car();
        car.setName("宝马3系");
        car.setYear("2019");
        car.setColor("白色");
        car.setScore(0.87f);
        car.setImgB64("iVBORw0KGgo=");
        car.setRegTime(1700000000123L);
        car.setBaikeUrl("http://baike.baidu.com/item/bmw3");
        car.setBaikeImgUrl("http://img.baidu.com/bmw3.jpg");
        car.setBaikeDesp("中型车");
        car.setPrice("30万");
        car.save();
        // A second, empty Car checks that unset fields come back null and that rows return in id
        // order.
        new Car().save();
        // save() fills the id in, so a saved car has a nonzero one.
        assertNotEquals(0, car.getId());

        List<Car> cars = LitePal.findAll(Car.class);
        assertEquals(2, cars.size());
        Car back = cars.get(0);
        assertEquals(car.getId(), back.getId());
        assertEquals("宝马3系", back.getName());
        assertEquals("2019", back.getYear());
        assertEquals("白色", back.getColor());
        assertEquals(0.87f, back.getScore(), 0);
        assertEquals("iVBORw0KGgo=", back.getImgB64());
        // 1700000000123 exceeds the int range, so this checks that the long survives whole.
        assertEquals(1700000000123L, back.getRegTime());
        assertEquals("http://baike.baidu.com/item/bmw3", back.getBaikeUrl());
        assertEquals("http://img.baidu.com/bmw3.jpg", back.getBaikeImgUrl());
        assertEquals("中型车", back.getBaikeDesp());
        assertEquals("30万", back.getPrice());
        assertNull(cars.get(1).getName());
    }
}
